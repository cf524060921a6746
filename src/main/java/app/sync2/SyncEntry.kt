package app.sync2

import kotlinx.serialization.Serializable

/** An id and the time it was last updated. */
@Serializable
data class SyncEntry(
    val id: String,
    val updatedAt: Long,
) {
    /**
     * Returns a copy with the same id.
     */
    fun withUpdatedAt(at: Long): SyncEntry = copy(updatedAt = at)

    override fun toString(): String = "Entry(id=$id, updatedAt=$updatedAt)"
}
