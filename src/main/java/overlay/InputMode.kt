package overlay

/** The keyboard's UI mode, as the newer files name it. */
typealias InputMode = com.syrono.ai.keyboard.ime.ImeUiMode
