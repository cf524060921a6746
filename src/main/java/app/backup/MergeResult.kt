package app.backup

/**
 * Counts of a dictionary merge from a Drive backup, and the prediction entries it removed
 * ([mergedDeleted]) and added ([mergedLocal]).
 */
data class MergeResult(
    val restored: Int,
    val refreshed: Int,
    val alreadyPresent: Int,
    val deleted: Int,
    val leftDeleted: Int,
    val mergedDeleted: List<String?>,
    val mergedLocal: List<String?>,
) {
    /** Whether the merge wrote or removed any word. */
    fun hasChanges(): Boolean = restored > 0 || refreshed > 0 || deleted > 0
}
