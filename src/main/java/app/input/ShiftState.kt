package app.input

/** How the letter keys are cased: off, shifted by the user or by auto-capitalisation, or locked. */
enum class ShiftState {
    UNSHIFTED,
    SHIFTED_MANUAL,
    SHIFTED_AUTOMATIC,
    CAPS_LOCK;

    val isUppercase: Boolean get() = this != UNSHIFTED
}
