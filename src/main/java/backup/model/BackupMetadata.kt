/*
 * Describes the environment a backup was made in: the app and Android versions, the locale and the
 * dictionary size.
 */
package backup.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so encoded data that lacks any of them still decodes, and
 * totalWordsInDictionary falls back to zero.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.backup.model.BackupMetadata")
data class BackupMetadata(
    val appVersion: String? = null,
    val androidVersion: Int? = null,
    val locale: String? = null,
    val totalWordsInDictionary: Int = 0,
) {
    // Creates metadata stamped with app version "8.29.0".
    constructor(
        androidVersion: Int?,
        locale: String?,
        totalWordsInDictionary: Int,
    ) : this(
        appVersion = "8.29.0",
        androidVersion = androidVersion,
        locale = locale,
        totalWordsInDictionary = totalWordsInDictionary,
    )
}
