package com.syrono.ai.keyboard.app.home.localization

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.pointers.LanguageTag
import app.subtype.Subtype
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.lib.SyroNoLocale
import com.syrono.ai.keyboard.subtypeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalizationScreenRouteTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun show(screen: @androidx.compose.runtime.Composable () -> Unit) {
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { screen() }
        }
    }

    @Test
    fun theDeleteButtonOfARowRemovesThatSubtype() {
        val subtypeManager = context.subtypeManager().value
        val german = Subtype.DEFAULT.copy(primaryLocale = LanguageTag.from("de", "DE"))
        assertTrue(subtypeManager.addSubtype(german))
        val count = subtypeManager.subtypes.size
        show { LocalizationScreen() }
        val name = german.primaryLocale.displayName()
        compose.onNodeWithText(name).assertExists()

        compose.onAllNodesWithContentDescription("Delete")[count - 1].performClick()
        compose.waitForIdle()

        assertEquals(count - 1, subtypeManager.subtypes.size)
        assertFalse(subtypeManager.subtypes.any { it.primaryLocale == german.primaryLocale })
        compose.onNodeWithText(name).assertDoesNotExist()
    }

    @Test
    fun savingANewSubtypeWithNothingPickedShowsTheNoValueError() {
        val before = context.subtypeManager().value.subtypes
        show { SubtypeEditorScreen(null) }
        compose.onNodeWithText(context.getString(R.string.action__save)).performClick()
        compose.onNodeWithText(context.getString(R.string.settings__localization__subtype_error_fields_no_value)).assertExists()
        assertEquals(before, context.subtypeManager().value.subtypes)
    }

    @Test
    fun theLocaleTappedOnTheSelectLocaleScreenIsTheNewSubtypesLocale() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "settings/localization/subtype/add")
            }
        }
        compose.onNodeWithText(context.getString(R.string.settings__localization__subtype_select_locale)).performClick()
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput("fr-FR")
        compose.onAllNodesWithText(SyroNoLocale.from("fr", "FR").displayName())[0].performClick()
        compose.waitForIdle()

        val french = LanguageTag.from("fr", "FR")
        compose.onNodeWithText(french.displayName()).assertExists()
        compose.onNodeWithText(context.getString(R.string.settings__localization__subtype_presets_view_all)).performClick()
        compose.onAllNodesWithText(LanguageTag.from("en", "US").displayName())[0].performClick()
        compose.onNodeWithText(context.getString(R.string.action__save)).performClick()
        compose.waitForIdle()
        assertTrue(context.subtypeManager().value.subtypes.any { it.primaryLocale == french })
    }
}
