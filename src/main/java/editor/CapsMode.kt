package editor

/** Capitalisation the field asks for at the cursor, from the TextUtils.CAP_MODE_* flags. */
enum class CapsMode {
    NONE,
    ALL,
    WORDS,
    SENTENCES;

    companion object {
        fun fromFlags(flags: Int): CapsMode = when {
            flags and 0x1000 != 0 -> ALL
            flags and 0x2000 != 0 -> WORDS
            flags and 0x4000 != 0 -> SENTENCES
            else -> NONE
        }
    }
}
