package com.syrono.ai.keyboard.ime.keyboard

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.home.localization.SubtypeEditorScreen
import com.syrono.ai.keyboard.subtypeManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardResourcesTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theAddScreenOffersTheBuiltInPresetsAndSavesThePickedOne() {
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { SubtypeEditorScreen(null) }
        }
        compose.onNodeWithText(LanguageTag.from("de", "DE").displayName()).performClick()
        compose.onNodeWithText(context.getString(R.string.action__save)).performClick()
        compose.waitForIdle()

        val added = context.subtypeManager().value.subtypes.last()
        assertEquals("de-DE", added.primaryLocale.languageTag())
        assertEquals("qwertz", added.layoutMap.characters.componentId)
    }
}
