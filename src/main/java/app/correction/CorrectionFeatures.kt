package app.correction

/** Inputs describing one correction decision for the literal the user typed. */
internal class CorrectionFeatures(
    val typed: String,
    val best: String?,
    val second: String?,
    private val committed: Boolean,
    val margin: Double,
    val secondGap: Double,
    val edits: Double,
    val channel: Double,
    val lm: Double,
    val bestQ: Int,
    val extension: Int,
    val knownTypo: Boolean,
    val typedKnown: Boolean,
    val typedQ: Int,
    val typedScore: Double,
    val noContext: Boolean,
    val apostropheOnly: Boolean,
    val stripOnly: Boolean,
    val typedCorrectable: Boolean,
    val typedVeryRare: Boolean,
)
