package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The keyboard settings screen beside the running keyboard: a switch there changes the keys. */
@RunWith(RobolectricTestRunner::class)
class NewKeyboardScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun turningTheSpaceBarLanguageOffTakesTheLanguageNameOffTheSpaceBar() {
        val prefs by florisPreferenceModel()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                Column {
                    Box(Modifier.weight(1f)) { NewKeyboardScreen() }
                    service.ImeUiWrapper()
                }
            }
        }
        val language = Subtype.DEFAULT.primaryLocale.displayName(LanguageTag.system())
        compose.waitUntil(20_000) { compose.onAllNodesWithText(language).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(service.getString(R.string.pref__keyboard__space_bar_language_display_enabled__label))
            .performScrollTo().performClick()
        compose.waitForIdle()

        assertFalse(prefs.keyboard.spaceBarLanguageDisplayEnabled.get())
        compose.onAllNodesWithText(language).assertCountEquals(0)
    }
}
