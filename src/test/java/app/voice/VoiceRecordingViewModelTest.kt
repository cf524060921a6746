package app.voice

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.subscription.VoiceFreeLimitExceeded
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Voice typing in the keyboard: record, stop, upload to the transcription endpoint of the local
 * backend, text back. Robolectric's recorder writes no audio, so the test puts a clip where the
 * recorder writes and the upload reads.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceRecordingViewModelTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()

        /** 16-bit mono PCM WAV; a loud square wave at [rate] samples a second. */
        fun wav(samples: Int, rate: Int): ByteArray {
            val data = samples * 2
            val buf = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            buf.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
                .putShort(2).putShort(16)
            buf.put("data".toByteArray()).putInt(data)
            for (i in 0 until samples) buf.putShort(if (i % 2 == 0) 8000 else -8000)
            return buf.array()
        }
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun recordAndSend(vm: VoiceRecordingViewModel, clip: ByteArray): Pair<String?, Exception?> {
        vm.onVisibilityChanged(true)
        vm.startRecording(context)
        assertTrue(vm.isRecording())
        File(vm.output!!).writeBytes(clip)
        var text: String? = null
        var error: Exception? = null
        var done = false
        vm.transcribe(context, "en", { text = it }, { error = it }, { done = true })
        assertFalse(vm.isRecording())
        awaitUntil { done }
        assertTrue(done)
        return text to error
    }

    @Test
    fun dictationIsTranscribedByTheBackendAndHandedBack() {
        val vm = VoiceRecordingViewModel()
        val (text, error) = recordAndSend(vm, wav(samples = 16_000, rate = 16_000))
        assertNull(error)
        assertEquals("[1.0 s of speech, en]", text)
        assertFalse(vm.isTranscribing())
        assertFalse(vm.hasKeptClipToRetry())
    }

    @Test
    fun usedUpFreeMinutesRefuseTheClipAndKeepItForRetry() {
        val vm = VoiceRecordingViewModel()
        // 1202 samples at 1 Hz: 601 s, one more than the free 600.
        val (text, error) = recordAndSend(vm, wav(samples = 1202, rate = 1))
        assertNull(text)
        assertTrue(error is VoiceFreeLimitExceeded)
        assertTrue(vm.hasError())
        assertTrue(vm.hasKeptClipToRetry())
    }
}
