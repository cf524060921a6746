package com.syrono.ai.keyboard.app.home.keyboard

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.core.view.drawToBitmap
import androidx.compose.ui.semantics.SemanticsActions.SetProgress
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import app.pointers.LanguageTag
import app.subtype.Subtype
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The keyboard settings screen beside the running keyboard: a switch or slider there changes the keys. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewKeyboardScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val prefs by florisPreferenceModel()

    private fun showScreenBesideKeyboard(): FlorisImeService {
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                Column {
                    Box(Modifier.weight(1f)) { NewKeyboardScreen() }
                    service.ImeUiWrapper()
                }
            }
        }
        return service
    }

    private fun FlorisImeService.tapSwitch(label: Int) {
        compose.onNodeWithText(getString(label)).performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun turningTheSpaceBarLanguageOffTakesTheLanguageNameOffTheSpaceBar() {
        val service = showScreenBesideKeyboard()
        val language = Subtype.DEFAULT.primaryLocale.displayName(LanguageTag.system())
        compose.waitUntil(20_000) { compose.onAllNodesWithText(language).fetchSemanticsNodes().isNotEmpty() }

        service.tapSwitch(R.string.pref__keyboard__space_bar_language_display_enabled__label)

        assertFalse(prefs.keyboard.spaceBarLanguageDisplayEnabled.get())
        compose.onAllNodesWithText(language).assertCountEquals(0)
    }

    @Test
    fun turningTheNumberRowOnPutsTheDigitsAboveTheLetters() {
        prefs.keyboard.numberRow.set(false)
        val service = showScreenBesideKeyboard()
        val rows = { service.keyboardManager.activeKeyboard.value.rows.map { row -> row.joinToString("") { it.computedData.label } } }
        compose.waitUntil(20_000) { rows().firstOrNull() == "qwertyuiop" }

        service.tapSwitch(R.string.pref__keyboard__number_row__label)

        compose.waitUntil(20_000) { rows().take(2) == listOf("1234567890", "qwertyuiop") }
    }

    @Test
    fun turningTheHintSwitchesOffTakesTheDigitAndSymbolHintsOffTheLetters() {
        prefs.keyboard.numberRow.set(false)
        prefs.keyboard.hintedNumberRowEnabled.set(true)
        prefs.keyboard.hintedSymbolsEnabled.set(true)
        val service = showScreenBesideKeyboard()
        // q carries the hint 1 and a the hint @
        compose.waitUntil(20_000) { compose.onAllNodesWithText("1").fetchSemanticsNodes().size == 1 }
        compose.onAllNodesWithText("@").assertCountEquals(1)

        service.tapSwitch(R.string.pref__keyboard__hinted_number_row_mode__label)
        compose.waitUntil(20_000) { compose.onAllNodesWithText("1").fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithText("@").assertCountEquals(1)

        service.tapSwitch(R.string.pref__keyboard__hinted_symbols_mode__label)
        compose.waitUntil(20_000) { compose.onAllNodesWithText("@").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theKeyFontSizeSliderResizesTheKeyLabels() {
        prefs.keyboard.fontSizeMultiplierPortrait.set(100)
        val service = showScreenBesideKeyboard()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("q").fetchSemanticsNodes().isNotEmpty() }
        val labelHeight = { compose.onNodeWithText("q").fetchSemanticsNode().size.height }
        val atFull = labelHeight()

        val portraitCard = hasAnyDescendant(hasText(service.getString(R.string.key_font_size))) and
            hasAnyDescendant(hasText(service.getString(R.string.screen_orientation__portrait)))
        compose.onNode(keyIsDefined(SetProgress) and hasAnyAncestor(hasTestTag("keyboard_settings") and portraitCard))
            .performSemanticsAction(SetProgress) { it(50f) }

        compose.waitUntil(20_000) { labelHeight() < atFull * 0.7 }
    }

    @Test
    fun borderlessKeysDrawNoKeySurface() {
        prefs.keyboard.numberRow.set(false)
        prefs.keyboard.borderLessEnabled.set(false)
        val service = showScreenBesideKeyboard()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("a").fetchSemanticsNodes().isNotEmpty() }
        // Beside q's label lies its key's surface, between the rows of q and a the keyboard's background.
        val surfaceAndBackground = {
            val q = compose.onNodeWithText("q").fetchSemanticsNode().boundsInWindow
            val a = compose.onNodeWithText("a").fetchSemanticsNode().boundsInWindow
            val image = compose.activity.window.decorView.drawToBitmap()
            image.getPixel(q.left.toInt() - 2, q.center.y.toInt()) to image.getPixel(q.center.x.toInt(), ((q.center.y + a.center.y) / 2).toInt())
        }
        assertNotEquals(surfaceAndBackground().first, surfaceAndBackground().second)

        service.tapSwitch(R.string.borderless_keys)

        compose.waitUntil(20_000) { surfaceAndBackground().let { it.first == it.second } }
    }
}
