package com.syrono.ai.keyboard.ime.smartbar.quickaction

import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import app.quickactions.ActionNode

/** The smartbar's quick action is app.quickactions.QuickAction (key actions: ActionNode, text actions: TextNode). */
typealias QuickAction = app.quickactions.QuickAction

/** The empty sticky action: a key that does nothing. */
val NoopAction: QuickAction = ActionNode(TextKeyDefaults(KeyType.UNSPECIFIED, 0))
