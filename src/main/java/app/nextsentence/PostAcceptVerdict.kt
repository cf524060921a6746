package app.nextsentence

/**
 * A "context_changed" outcome always has null deletedFraction and wordsAdded. regionText is null
 * whenever region analysis was skipped.
 */
data class PostAcceptVerdict(
    /** One of "kept" / "edited" / "deleted" / "context_changed". */
    val outcome: String,
    /** Fraction (0.0–1.0) of suggestion tokens missing from the post-accept region. */
    val deletedFraction: Double?,
    /** Count of region tokens not matched by a suggestion token. */
    val wordsAdded: Int?,
    /** The text after the pre-commit snapshot, capped in length. */
    val regionText: String?,
)
