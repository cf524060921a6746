package com.syrono.ai.keyboard.app.ext

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.extensionManager
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentImpl
import com.syrono.ai.keyboard.lib.ext.ExtensionMeta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The extension editor and detail screens (routes ext/edit and ext/view) on the app's extension manager. */
@RunWith(RobolectricTestRunner::class)
class ExtensionScreensTest {
    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun show(screen: @androidx.compose.runtime.Composable () -> Unit) = rule.setContent {
        CompositionLocalProvider(LocalNavController provides rememberNavController(), content = screen)
    }

    @Test
    fun createRouteSavesANewThemeExtensionWithAThemeFromEmpty() {
        show { ExtensionEditScreen("null", "ime.extension.theme") }
        rule.onNodeWithText("ID").performTextInput("org.example.mine")
        rule.onNodeWithText("Name").performTextInput("Mine")
        rule.onNodeWithText("From empty").performScrollTo().performClick()
        rule.onAllNodesWithText("ID")[1].performScrollTo().performTextInput("sea")
        rule.onAllNodesWithText("Name")[1].performScrollTo().performTextInput("Sea")
        rule.onNodeWithText("Authors").performScrollTo().performTextInput("me, you")
        rule.onNodeWithText("Create").performScrollTo().performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()

        val saved = context.extensionManager().value.getExtensionById("org.example.mine")
        assertEquals(
            ThemeExtension(ExtensionMeta("org.example.mine", "Mine"), null, listOf(ThemeExtensionComponentImpl("sea", "Sea", listOf("me", "you")))),
            saved,
        )
    }

    @Test
    fun viewScreenDeletesTheUsersExtensionAfterConfirming() {
        val manager = context.extensionManager().value
        ExtensionFiles.save(manager, ThemeExtension(ExtensionMeta("org.example.old", "Old"), null, emptyList()))
        shadowOf(Looper.getMainLooper()).idle()

        show { ExtensionViewScreen("org.example.old") }
        rule.onNodeWithText("Delete").performClick()
        rule.onAllNodesWithText("Delete")[1].performClick()
        rule.waitForIdle()

        assertFalse(File(manager.themesDir, "org.example.old").exists())
    }
}
