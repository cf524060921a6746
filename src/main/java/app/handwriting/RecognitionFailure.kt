package app.handwriting

/**
 * RecognitionOutcome result whose toString prints "Failure" rather than the class name.
 */
data class RecognitionFailure(val errorKind: String) : RecognitionOutcome {
    override fun toString(): String = "Failure(errorKind=$errorKind)"
}
