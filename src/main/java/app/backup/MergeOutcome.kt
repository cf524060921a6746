/*
 * Tallies merge results by category and lists the added and removed entries as strings.
 */
package app.backup

/**
 * Result of a full merge operation.
 */
data class MergeOutcome(
    val added: Int,
    val updated: Int,
    val unchanged: Int,
    val removed: Int,
    val skipped: Int,
    val removedEntries: List<String>,
    val addedEntries: List<String>
) {
    /**
     * Skipped or unchanged counts never signal a change.
     */
    fun hasChanges(): Boolean = added > 0 || updated > 0 || removed > 0
}
