package backup.model

import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BackupDataTest {
    // The same settings DriveBackupManager reads and writes the Drive archive with.
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun dictionaryArchiveRoundTripsWithItsDeletions() {
        val data = BackupData(
            version = "1.0",
            timestamp = 1_700_000_000_000L,
            deviceId = "device-1",
            wordCount = 1,
            words = listOf(UserDictionaryWord("brb", 3, 1_699_000_000_000L, WordSource.ADDED_FROM_DICTIONARY, "be right back")),
            metadata = BackupMetadata(appVersion = "8.29.0", androidVersion = 35, locale = "en_US", totalWordsInDictionary = 1),
            deletions = listOf(DeletedWord("teh", 1_699_500_000_000L)),
        )
        val text = json.encodeToString(BackupData.serializer(), data)
        assertEquals(data, json.decodeFromString(BackupData.serializer(), text))
    }

    @Test
    fun archiveWithoutDeletionsOrMetadataStillDecodes() {
        val older = """{"version":"1.0","timestamp":5,"deviceId":"d","wordCount":0,"words":[],"extra":true}"""
        val data = json.decodeFromString(BackupData.serializer(), older)
        assertTrue(data.deletions.isEmpty())
        assertNull(data.metadata)
        assertNull(data.deviceName)
    }
}
