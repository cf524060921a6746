package app.autocorrect.ui

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pointers.LanguageTag
import app.subtype.Subtype
import com.syrono.ai.keyboard.app.MainActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AutocorrectSettingsTest {

    @Test
    fun buildLanguageItemsKeepsOneOptionPerLanguageNamedInTheGivenLocale() {
        val subtypes = listOf(
            Subtype.DEFAULT.copy(id = 1, primaryLocale = LanguageTag.fromTag("en-US")),
            Subtype.DEFAULT.copy(id = 2, primaryLocale = LanguageTag.fromTag("en-GB")),
            Subtype.DEFAULT.copy(id = 3, primaryLocale = LanguageTag.fromTag("de-DE")),
        )
        val options = subtypes.buildLanguageItems(LanguageNames.from(Locale.GERMAN))
        assertEquals(listOf(LanguageOption("en", "Englisch"), LanguageOption("de", "Deutsch")), options)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the settings' preview field leaves the row free
    @OptIn(ExperimentalTestApi::class)
    fun theTypingScreensAutocorrectByLanguageRowOpensTheAutoCorrectLanguagesScreen() = runEmptyComposeUiTest {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("destination", "settings/typing")
        ActivityScenario.launch<MainActivity>(intent).use {
            onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Autocorrect by language"))
            onNodeWithText("Autocorrect by language").performClick()
            waitForIdle()
            onNodeWithText("On for all languages").assertExists()
        }
    }
}
