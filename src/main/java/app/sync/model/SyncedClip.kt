/*
 * Serializable form of a pinned clipboard entry; createdAt falls back to pinnedAt when it is not
 * given.
 */
package app.sync.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A pinned clipboard entry as it is synced.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.sync.model.SyncedClip")
data class SyncedClip(
	val key: String,
	val type: String,
	val text: String? = null,
	val imageFile: String? = null,
	val mimeType: String? = null,
	val pinnedAt: Long,
	val createdAt: Long = pinnedAt,
) {
	/**
	 * Re-pinning copies the clip and leaves createdAt unchanged.
	 */
	fun withPinnedAt(at: Long): SyncedClip = copy(pinnedAt = at)
}
