package app.handwriting

/**
 * Candidates2 result whose toString prints "Failure" rather than the class name.
 */
data class Failure2(val errorKind: String) : Candidates2 {
    override fun toString(): String = "Failure(errorKind=$errorKind)"
}
