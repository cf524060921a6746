package com.syrono.ai.keyboard.ime.text.key

/** Key codes a key may carry. */
object KeyCode {
    object Spec {
        /** A key that types a character: its code is the Unicode code point. */
        val CHARACTERS: IntRange = Character.MIN_CODE_POINT..Character.MAX_CODE_POINT

        /** The keyboard's own function keys, all negative (-7 backspace ... -9713 the kana keys). */
        val INTERNAL: IntRange = -9999..-1
    }
}
