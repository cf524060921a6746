/*
 * Serializable record of one synced theme: a stylesheet file with its hash, plus an optional
 * image, its hash and display settings.
 */
package app.sync.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields that default to null may be absent from decoded input.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.sync.model.SyncedTheme")
public data class SyncedTheme(
  val id: String,
  val name: String,
  val updatedAt: Long,
  val stylesheetFile: String,
  val stylesheetSha: String,
  val imageFile: String? = null,
  val imageSha: String? = null,
  val backgroundAlpha: Float? = null,
  val aiFeaturesColor: Boolean? = null,
)
