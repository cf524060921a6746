package app.voice

import androidx.test.core.app.ApplicationProvider
import app.backup.AppResolver
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Dictation metrics: what the user does to an inserted transcript is reported to the backend as a verdict. */
@RunWith(RobolectricTestRunner::class)
class VoiceRejectTrackerTest {
    companion object {
        private lateinit var backend: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun aTranscriptCutDownAndRewrittenIsReportedAsRejected() {
        val server = AppResolver.resolveApp(ApplicationProvider.getApplicationContext()).syroNoServer.value
        VoiceRejectTracker.trackInsert(server, "req-12345678", "b", "Send the report today please", 900L, "en", "")
        // The editor's hooks: the field now reads "send it", then a backspace lands.
        VoiceRejectTracker.onTextChanged("send it", false)
        VoiceRejectTracker.onDestructiveEdit("backspace")
        VoiceRejectTracker.finishPending("sent")

        val deadline = System.currentTimeMillis() + 10_000
        while (backend.received("v1/trackTextReplace").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val verdict = backend.received("v1/trackTextReplace").single().asJsonObject
        assertEquals("req-12345678", verdict["uuid"].asString)
        // 4 of the 5 dictated words are gone and "it" was added.
        assertEquals(0.8, verdict["deletedFraction"].asDouble, 1e-9)
        assertEquals(1, verdict["wordsAdded"].asInt)
        assertEquals("corrected", verdict["rejectReason"].asString)
        assertFalse(verdict["isReplaced"].asBoolean)
        assertEquals("send it", verdict["finalText"].asString)
    }
}
