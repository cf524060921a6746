package com.syrono.ai.keyboard.ime.text.keyboard

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.provider.Settings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Held keys on the running keyboard, after their settings were picked in MainActivity's settings screens. */
@RunWith(RobolectricTestRunner::class)
class HeldKeysTest {
    @get:Rule val compose = createComposeRule()

    /** Opens MainActivity's [route] and taps the row [row], then its dialog's [entry] if it has one. */
    private fun pick(route: String, row: String, entry: String? = null) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("destination", route)
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithText(row).assertExists() }.isSuccess }
            // The screen slides in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // The row's and the entry's own clicks: here the preview field covers the list's last rows and the
            // dialog's window is not laid out. The entry is the last of its texts (the row shows the set one).
            compose.onNodeWithText(row).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            if (entry != null) compose.onAllNodesWithText(entry).onLast().performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForIdle()
        }
    }

    /** Holds the key [node] for [ms] of the keyboard's clock, [whileHeld] running before the release. */
    private fun hold(node: SemanticsNodeInteraction, ms: Long, whileHeld: () -> Unit = {}) {
        val center = node.fetchSemanticsNode().boundsInRoot.center
        compose.onRoot().performTouchInput { down(center) }
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        whileHeld()
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
        settle()
    }

    /** Swipes the key [node] [dx] px to the side in [steps] moves 50 ms of the keyboard's clock apart. */
    private fun slowSwipe(node: SemanticsNodeInteraction, dx: Float, steps: Int) {
        val center = node.fetchSemanticsNode().boundsInRoot.center
        compose.onRoot().performTouchInput { down(center) }
        repeat(steps) {
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onRoot().performTouchInput { moveBy(Offset(dx / steps, 0f), 50) }
        }
        compose.onRoot().performTouchInput { up() }
        compose.waitForIdle()
        settle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy text layout moves an arrow key's cursor to the line start
    fun aSlowSwipeOnTheDeleteKeyOrTheSpaceBarDoesTheSwipeNotTheHold() {
        val (field, _) = compose.startKeyboard { it.setText("hello world again"); it.setSelection(17) }
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithContentDescription("Delete").assertExists() }.isSuccess }
        // 150 px over 450 ms, past the hold time (300 ms): the swipe's one character, not the held key's repeats.
        slowSwipe(compose.onNodeWithContentDescription("Delete"), -150f, 9)
        assertEquals("hello world agai", field.text.toString())
        // 140 px over 450 ms: the cursor one to the left, not the input method picker.
        slowSwipe(compose.onNodeWithText("English (United States)"), -140f, 9)
        assertEquals(15, field.selectionEnd)
    }

    @Test
    fun holdingTheSpaceBarDoesItsLongPressSetting() {
        pick("settings/gestures", "Space bar long press", "Delete word")
        val (field, _) = compose.startKeyboard { it.setText("hello world"); it.setSelection(11) }
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("English (United States)").assertExists() }.isSuccess }
        hold(compose.onNodeWithText("English (United States)"), 1000)
        assertEquals("hello ", field.text.toString())
    }

    @Test
    fun holdingTheDeleteKeyRepeatsItsLongPressSetting() {
        pick("settings/gestures", "Delete key long press", "Delete word")
        val (field, _) = compose.startKeyboard { it.setText("one two three four"); it.setSelection(18) }
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithContentDescription("Delete").assertExists() }.isSuccess }
        // The hold time (300 ms), then a repeat 50 ms later: two words.
        hold(compose.onNodeWithContentDescription("Delete"), 370)
        assertEquals("one two ", field.text.toString())
    }

    @Test
    fun aKeyVibratesAsTheSystemAndTheLongPressFeedbackSettingSay() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        pick("settings/keyboard/input-feedback", "Haptic feat key long press")
        // The system's haptic feedback is off, which the keyboard respects (the default mode): a tap does not vibrate.
        Settings.System.putInt(app.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0)
        compose.startKeyboard()
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("q").assertExists() }.isSuccess }
        hold(compose.onNodeWithText("q"), 0)
        assertEquals(0L, vibrator.milliseconds)
        // With it on, a held key vibrates at the press and again when its popup opens (300 ms).
        Settings.System.putInt(app.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1)
        hold(compose.onAllNodesWithText("e")[0], 320) { assertTrue(vibrator.isVibrating) }
    }
}
