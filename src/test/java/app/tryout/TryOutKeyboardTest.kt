package app.tryout

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.keyboard.KeyType
import app.keyboard.textkey.TextKey
import app.keyboard.textkey.TextKeyDefaults
import app.voice.VoiceRecordingViewModelTest
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.ScreenRecorder
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.settle
import java.io.File
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The try-out screen with the keyboard on its field: grammar chip and Replace, then voice, lead to Continue. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TryOutKeyboardTest {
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

    // The screens' coroutines come back from their network calls to the test's (main) thread, as on a device.
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @get:Rule
    val recorder = ScreenRecorder()

    @Test
    fun theKeyboardsGrammarReplaceAndVoiceStepsLeadToContinue() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("destination", "tryOut")).use { scenario ->
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithTag("try_out_field").assert(hasText("me want apply social medea manager job for thi")) }.isSuccess }
            var screen: View? = null
            scenario.onActivity { screen = it.window.decorView.findFocus() }
            // the keyboard on the focused field of this app, as the framework starts it
            val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
            val info = EditorInfo().apply { packageName = app.packageName }
            (service.onCreateInputMethodInterface() as InputMethod).startInput(screen!!.onCreateInputConnection(info), info)
            service.onStartInputView(info, false)
            Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { service.ImeUiWrapper() }
            service.onUpdateSelection(0, 0, 46, 46, -1, -1)
            settle()

            service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.SYSTEM_GUI, -216))
            compose.waitUntil(15_000) { runCatching { compose.onNodeWithText("Replace").assertIsEnabled() }.isSuccess }
            compose.onNodeWithTag("try_out_title").assert(hasText("Replace text"))
            compose.onNodeWithText("Replace").performClick()
            compose.waitForIdle()
            // the field's selection change, reported as the framework does
            service.onUpdateSelection(46, 46, 0, 46, -1, -1)
            settle()
            compose.onNodeWithTag("try_out_title").assert(hasText("Try voice typing"))

            service.keyboardManager.onKeyPress(TextKey.voiceInput)
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithContentDescription("Send").assertExists() }.isSuccess }
            File(app.cacheDir, "audiorecordtest.m4a").writeBytes(VoiceRecordingViewModelTest.wav(samples = 32_000, rate = 16_000))
            compose.onNodeWithContentDescription("Send").performClick()
            compose.waitUntil(15_000) { runCatching { compose.onNodeWithTag("try_out_continue").assertExists() }.isSuccess }

            compose.onNodeWithTag("try_out_continue").performClick()
            compose.waitForIdle()
            assertEquals("onBoardingKeyboardSettingsScreen", recorder.screens.lastOrNull { it != null })
        }
    }
}
