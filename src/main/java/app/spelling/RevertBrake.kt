package app.spelling

/** Decides whether an autocorrection of a typed word may still be reverted (SentenceBoundaries.shouldRevert). */
fun interface RevertBrake {
    fun allowsRevert(typed: String): Boolean
}
