package app.sync2

import app.sync.model.SettingsVersion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A settings [version] together with the modified time it was recorded with.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.sync.SettingsSyncer.CachedVersion")
data class CachedVersion(val modifiedTime: Long, val version: SettingsVersion)
