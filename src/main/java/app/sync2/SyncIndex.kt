package app.sync2

import kotlinx.serialization.Serializable

/** Local record of known themes and recorded deletions. */
@Serializable
data class SyncIndex(
    val themes: Map<String, SyncEntry> = emptyMap(),  // name → entry
    val deletions: Map<String, Long> = emptyMap(),     // entry id → timestamp
) {
    /**
     * The label reads "Stored" rather than the class name, so search logs for that.
     */
    override fun toString() = "Stored(themes=$themes, deletions=$deletions)"

    companion object {
        /**
         * Positional factory equal to the constructor: themes first, then deletions.
         */
        fun create(themes: Map<String, SyncEntry>, deletions: Map<String, Long>) =
            SyncIndex(themes, deletions)
    }
}
