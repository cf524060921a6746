package com.syrono.ai.keyboard.ime.voice_input

import androidx.test.core.app.ApplicationProvider
import app.voice.VoiceRecordingViewModelTest
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.awaitAppStart
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The keyboard's voice input (VoiceInputLayout's calls): start recording, send, text back from the
 * local backend's transcription endpoint. Robolectric's recorder writes no audio, so the test puts
 * a clip where the recorder writes.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceInputViewmodelTest {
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
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    // App's start work runs in the background; the tests wait until it is done.
    @Before
    fun setUp() = awaitAppStart()

    @Test
    fun recordedSpeechComesBackAsText() = runBlocking {
        val vm = VoiceInputViewmodel()
        assertTrue(vm.startRecording(context))
        File(vm.output!!).writeBytes(VoiceRecordingViewModelTest.wav(samples = 32_000, rate = 16_000))
        assertEquals("[2.0 s of speech, fr]", vm.transcribe(context, "fr"))
    }

    @Test
    fun aRefusedClipGivesNoTextAndAnErrorType() = runBlocking {
        val vm = VoiceInputViewmodel()
        assertTrue(vm.startRecording(context))
        // 601 s at 1 Hz: over the free 600 s, the backend answers 402.
        File(vm.output!!).writeBytes(VoiceRecordingViewModelTest.wav(samples = 1202, rate = 1))
        assertNull(vm.transcribe(context, "en"))
        assertEquals(ErrorType.Unknown, vm.lastErrorType)
    }
}
