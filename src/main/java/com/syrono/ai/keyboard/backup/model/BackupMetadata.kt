package com.syrono.ai.keyboard.backup.model

import kotlinx.serialization.Serializable

/**
 * Metadata about the backup.
 */
@Serializable
data class BackupMetadata(
    val appVersion: String? = null,
    val androidVersion: Int? = null,
    val locale: String? = null,
    val totalWordsInDictionary: Int = 0
)
