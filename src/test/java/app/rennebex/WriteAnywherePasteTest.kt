package app.rennebex

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Write-anywhere: the accessibility service keeps another app's focused field and pastes dictated text into it. */
@RunWith(RobolectricTestRunner::class)
class WriteAnywherePasteTest {
    @Suppress("DEPRECATION")
    @Test
    fun dictatedTextIsPastedIntoTheFocusedFieldAndKeptOnTheClipboardWhenNotSeenLanding() {
        val service = Robolectric.buildService(AccessibilityService::class.java).create().get()
        val actions = mutableListOf<Int>()
        val field = AccessibilityNodeInfo.obtain().apply {
            packageName = "com.example.notes"
            isEditable = true
            text = "Dear "
        }
        // The other app's field takes the paste but (under the host) never shows it.
        shadowOf(field).setOnPerformActionListener { action, _ -> actions += action; true }
        val focused = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED).apply { packageName = "com.example.notes" }
        shadowOf(focused).setSourceNode(field)
        service.onAccessibilityEvent(focused)
        val clipboard = service.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("user", "mine"))

        service.focusController.insertDictatedText("hello world")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(listOf(AccessibilityNodeInfo.ACTION_PASTE), actions)
        assertEquals("hello world", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
    }
}
