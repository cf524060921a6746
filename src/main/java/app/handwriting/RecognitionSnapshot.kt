package app.handwriting

// One completed recognition: its results, the candidates shown, and the field session it belongs to.
class RecognitionSnapshot(
    val revision: Int,
    val strokeCount: Int,
    val preContext: String,
    val result: Candidates,
    val raw: List<String>,
    val shown: List<String>,
    val rawFor: List<String>,
    val fieldSession: Int?,
)
