package overlay

/** The keyboard's sub-mode (translate, voice, clever reply), as the newer files name it. */
typealias ImeSubtypeType = com.syrono.ai.keyboard.ime.ImeUiSubType
