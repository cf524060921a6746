/*
 * Serializable manifest that pairs a device id and timestamp with lists of synced and deleted
 * themes.
 */
package app.sync.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Version, themes and deletions have defaults, so input may omit them.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.sync.model.ThemesManifest")
public data class ThemesManifest(
  val version: Int = 1,
  val timestamp: Long,
  val deviceId: String,
  val themes: List<SyncedTheme> = emptyList(),
  val deletions: List<DeletedTheme> = emptyList(),
)
