package com.syrono.ai.keyboard.ime.theme

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.drawToBitmap
import app.keyboard.textkey.TextKey
import app.quickactions.ActionNode
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.settle
import com.syrono.ai.keyboard.ime.startKeyboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The running keyboard paints the active theme's `keyboard` background behind its key rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeyboardBackgroundTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val prefs by florisPreferenceModel()

    @Test
    fun theGapBetweenKeyRowsShowsTheThemesKeyboardBackground() {
        val (_, service) = compose.startKeyboard()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("a").fetchSemanticsNodes().isNotEmpty() }
        // Between the rows of q and a, below q's key.
        val gap = {
            val q = compose.onNodeWithText("q").fetchSemanticsNode().boundsInWindow
            val a = compose.onNodeWithText("a").fetchSemanticsNode().boundsInWindow
            compose.activity.window.decorView.drawToBitmap().getPixel(q.center.x.toInt(), ((q.center.y + a.center.y) / 2).toInt())
        }
        // The default theme's keyboard background.
        assertEquals(0xFF000000.toInt(), gap())

        try {
            // What the theme editor's save writes for a keyboard background of #b22222ff.
            ThemeManager.themeFile(service, "custom_theme_Brick").apply { parentFile!!.mkdirs() }
                .writeText("""{"keyboard":{"background":"#b22222ff"}}""")
            prefs.theme.selectedTheme.set("custom_theme_Brick", true)
            compose.waitUntil(20_000) { gap() == 0xFFB22222.toInt() }
        } finally {
            prefs.theme.selectedTheme.reset()
        }
    }

    @Test
    fun theOneHandedPanelsColumnShowsTheKeyboardBackground() {
        val (_, service) = compose.startKeyboard()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("a").fetchSemanticsNodes().isNotEmpty() }
        val qLeftBefore = compose.onNodeWithText("q").fetchSemanticsNode().boundsInWindow.left
        try {
            // The one-handed key of the quick actions moves the keys to the end and the panel to the start.
            ActionNode(TextKey.oneHandedMode).execute(service)
            compose.waitForIdle()
            settle()
            // The panel's left edge, level with q's row (between its exit and move buttons).
            val q = compose.onNodeWithText("q").fetchSemanticsNode().boundsInWindow
            assertTrue(q.left > qLeftBefore + 20)
            assertEquals(0xFF000000.toInt(), compose.activity.window.decorView.drawToBitmap().getPixel(1, q.center.y.toInt()))
        } finally {
            prefs.keyboard.oneHandedMode.reset()
        }
    }
}
