package com.syrono.ai.keyboard.ime.text.keyboard

/** The text key of a layout ("text_key") is app.keyboard.textkey.TextKeyDefaults. */
typealias TextKeyData = app.keyboard.textkey.TextKeyDefaults
