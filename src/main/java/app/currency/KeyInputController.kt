package app.currency

/** The keyboard's controller is the KeyboardManager; this package's files call it KeyInputController. */
typealias KeyInputController = com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
