package com.syrono.ai.keyboard.app.home.localization

import android.app.Application
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.PredictionManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguagePackManagerScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theManageActionDeletesAnInstalledLanguagePack() {
        val engine = PredictionManager(context)
        PredictionManager.setInstance(engine)
        File(context.filesDir, "packs/de_DE").mkdirs()
        assertTrue("de_DE" in engine.packStore.listPacks())
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                LanguagePackManagerScreen(LanguagePackManagerScreenAction.MANAGE)
            }
        }

        compose.onNodeWithText("de_DE").assertExists()
        val index = engine.packStore.listPacks().indexOf("de_DE")
        compose.onAllNodesWithContentDescription(context.getString(R.string.action__delete))[index].performClick()
        compose.waitForIdle()

        assertFalse("de_DE" in engine.packStore.listPacks())
        compose.onNodeWithText("de_DE").assertDoesNotExist()
    }
}
