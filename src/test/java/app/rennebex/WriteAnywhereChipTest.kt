package app.rennebex

import android.Manifest
import android.content.ClipboardManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.voice.VoiceRecordingViewModelTest
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import com.syrono.ai.keyboard.ime.rewrite.RewriteMicService
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Write-anywhere: focusing another app's editable field shows the chip over it; a tap opens the voice
 * sheet, whose recording (the microphone held by RewriteMicService in the foreground) goes to the
 * transcription endpoint (local stub server) and comes back pasted into the field.
 */
@RunWith(RobolectricTestRunner::class)
class WriteAnywhereChipTest {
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    private lateinit var service: AccessibilityService
    private fun windows(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java)).views

    /** Clicks the clickable node of the overlay window [root] whose merged text is [text] (null: the one without text). */
    private fun click(root: View, text: String?) {
        val owner = generateSequence(root) { (it as? android.view.ViewGroup)?.getChildAt(0) }
            .first { it is RootForTest } as RootForTest
        val node = owner.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == text
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Suppress("DEPRECATION")
    @Test
    fun focusedFieldGetsTheChipAndTheDictationIsPastedIntoIt() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val prefs by florisPreferenceModel()
        prefs.renneBex.userEnabled.set(true)
        service = Robolectric.buildService(AccessibilityService::class.java).create().get()
        val controller = service.focusController
        val actions = mutableListOf<Int>()
        val field = AccessibilityNodeInfo.obtain().apply {
            packageName = "com.example.notes"
            isEditable = true
            text = "Dear "
        }
        shadowOf(field).setOnPerformActionListener { action, _ -> actions += action; true }
        val focused = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply { packageName = "com.example.notes" }
        shadowOf(focused).setSourceNode(field)

        service.onAccessibilityEvent(focused)
        idle()
        val chip = controller.chipHost
        assertNotNull(chip)
        assertEquals(1, windows().size)
        val chipWindow = windows().single()
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, (chipWindow.layoutParams as WindowManager.LayoutParams).type)

        // A tap on the chip (press and release in place) opens the sheet in place of the chip.
        val at = (chipWindow.width / 2f) to (chipWindow.height / 2f)
        chipWindow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.first, at.second, 0))
        chipWindow.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at.first, at.second, 0))
        idle()
        assertNull(controller.chipHost)
        val sheet = windows().single()
        assertTrue(sheet !== chipWindow)

        click(sheet, null) // the idle panel's round mic button
        // The recorder starts once the mic service is in the foreground.
        Robolectric.buildService(RewriteMicService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertTrue(controller.voiceVm.isRecording())
        // Robolectric's recorder writes no audio: the test puts one second of speech where it writes.
        File(controller.voiceVm.output!!).writeBytes(VoiceRecordingViewModelTest.wav(samples = 16_000, rate = 16_000))
        click(sheet, app.getString(com.syrono.ai.keyboard.R.string.wa_voice_stop))
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra("stop", false))

        awaitUntil { AccessibilityNodeInfo.ACTION_PASTE in actions }
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_PASTE), actions)
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("[1.0 s of speech"))
    }

    @Test
    fun focusOnAnotherAppsViewTakesTheChipAway() {
        val prefs by florisPreferenceModel()
        prefs.renneBex.userEnabled.set(true)
        service = Robolectric.buildService(AccessibilityService::class.java).create().get()
        fun focus(pkg: String, editable: Boolean) {
            val node = AccessibilityNodeInfo.obtain().apply { packageName = pkg; isEditable = editable }
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply { packageName = pkg }
            shadowOf(event).setSourceNode(node)
            service.onAccessibilityEvent(event)
            idle()
        }
        focus("com.example.notes", editable = true)
        assertNotNull(service.focusController.chipHost)

        // The user goes home, where a launcher icon takes the focus.
        focus("com.example.launcher", editable = false)
        assertNull(service.focusController.chipHost)
        assertEquals(0, windows().size)
    }
}
