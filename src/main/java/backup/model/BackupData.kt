/*
 * Holds one serializable snapshot of the user dictionary: its words, its recorded deletions and
 * optional metadata, tagged with the device and the time it came from.
 */
package backup.model

import android.os.Build
import app.dictionary.UserDictionaryWord
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not this package path, identifies the type in encoded data; wordCount is
 * stored as passed and is never checked against words.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.backup.model.BackupData")
data class BackupData(
    val version: String,
    val timestamp: Long,
    val deviceId: String,
    val deviceName: String? = null,
    val wordCount: Int,
    val words: List<UserDictionaryWord>,
    val metadata: BackupMetadata? = null,
    val deletions: List<DeletedWord> = emptyList(), // Track deleted words
) {
    // Creates a backup stamped with version "1.0" and this device's model name.
    constructor(
        timestamp: Long,
        deviceId: String,
        wordCount: Int,
        words: List<UserDictionaryWord>,
        metadata: BackupMetadata?,
        deletions: ArrayList<DeletedWord>,
    ) : this(
        version = "1.0",
        timestamp = timestamp,
        deviceId = deviceId,
        deviceName = Build.MODEL,
        wordCount = wordCount,
        words = words,
        metadata = metadata,
        deletions = deletions,
    )
}
