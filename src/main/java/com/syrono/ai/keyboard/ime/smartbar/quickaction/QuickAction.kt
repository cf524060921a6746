package com.syrono.ai.keyboard.ime.smartbar.quickaction

import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import app.quickactions.ActionNode
import app.quickactions.TextCase

/** The smartbar's quick action is app.quickactions.TextCase (key actions: ActionNode, text actions: TextNode). */
typealias QuickAction = TextCase

/** The empty sticky action: a key that does nothing. */
val NoopAction: QuickAction = ActionNode(TextKeyDefaults(KeyType.UNSPECIFIED, 0))
