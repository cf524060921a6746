package com.syrono.ai.keyboard.backup.model

import co.syrono.keyboard.predictionengine.database.UserDictionaryWord
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Root structure for a dictionary backup.
 */
@Serializable
data class BackupData(
    @Required val version: String = "1.0",
    val timestamp: Long,
    val deviceId: String,
    val deviceName: String? = null,
    val wordCount: Int,
    val words: List<UserDictionaryWord>,
    val metadata: BackupMetadata? = null
)
