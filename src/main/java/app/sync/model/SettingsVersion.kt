/*
 * Serializable record of one device's settings snapshot: device identity, write time, summary,
 * entries and a content hash.
 */
package app.sync.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.sync.model.SettingsVersion")
data class SettingsVersion(
	val version: Int = 1,
	val deviceId: String,
	val deviceName: String,
	val updatedAt: Long,
	val appVersion: String? = null,
	val summary: SettingsSummary = SettingsSummary(null, null, null),
	val entries: List<String> = emptyList(),
	val contentSha: String = "",
	val keys: List<String>? = null,
	val selectedThemeSyncId: String? = null,
)
