package app.voice

import java.io.File
import java.nio.file.Files
import kotlinx.serialization.json.Json
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The kept recording's cleanup (CacheCleanupTask -> scheduleKeptClipCleanup -> checkKeptClipExpired). */
class VoiceClipUtilsTest {

    private val now = 1_800_000_000_000L

    private fun keptClip(dir: File, leftAtWallMs: Long) {
        val clip = SavedClip("en", 4, "com.example.chat", "com.example.chat", 7, 1, null, null, leftAtWallMs)
        File(dir, "voice-saved-clip.json").writeText(Json.encodeToString(SavedClip.serializer(), clip))
        File(dir, "voice-saved-clip.m4a").writeBytes(ByteArray(16))
    }

    @Test
    fun keptClipIsDroppedOnlyOnceItsFiveMinutesAreOver() {
        val dir = Files.createTempDirectory("voice").toFile()
        keptClip(dir, leftAtWallMs = now - 60_000)
        assertFalse(VoiceClipUtils.deleteStaleSavedClip(dir, now))
        assertTrue(File(dir, "voice-saved-clip.m4a").exists())

        keptClip(dir, leftAtWallMs = now - 300_001)
        assertTrue(VoiceClipUtils.deleteStaleSavedClip(dir, now))
        assertFalse(File(dir, "voice-saved-clip.m4a").exists())
        assertFalse(File(dir, "voice-saved-clip.json").exists())
    }

    @Test
    fun clipWithoutDescriptorGoesByItsFileAge() {
        val dir = Files.createTempDirectory("voice").toFile()
        val clip = File(dir, "voice-saved-clip.m4a").apply { writeBytes(ByteArray(16)) }
        clip.setLastModified(now - 10_000)
        assertFalse(VoiceClipUtils.deleteStaleSavedClip(dir, now))
        assertTrue(clip.exists())
        clip.setLastModified(now - 300_001)
        // No descriptor was removed, so the result stays false even though the clip went.
        assertFalse(VoiceClipUtils.deleteStaleSavedClip(dir, now))
        assertFalse(clip.exists())
    }
}
