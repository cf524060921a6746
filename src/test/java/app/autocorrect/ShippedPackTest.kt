package app.autocorrect

import android.content.Context
import android.content.Intent
import android.provider.UserDictionary
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.extension.ChatPromptEntry
import app.pointers.LanguageTag
import app.subtype.Subtype
import app.subtype.SubtypeLayoutMap
import com.syrono.ai.keyboard.app.MainActivity
import app.dictionary.ManagerRegistry
import app.userdictionary.UserDictionaryManagerTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The keyboard on a focused field with nothing but the English pack the app ships. */
@RunWith(RobolectricTestRunner::class)
class ShippedPackTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    @Test
    fun theShippedPackSuggestsAndCorrectsFromTheFirstStart() {
        val keyboard = TypingOnField()
        keyboard.type("wrold")
        assertTrue(keyboard.await { keyboard.suggestions().firstOrNull() == "world" })
        keyboard.type(" ")
        assertEquals("world ", keyboard.field.text.toString())
    }

    @Test
    fun aTypedWordIsSuggestedAfterwardsAndACorrectedMisspellingIsNotLearned() {
        val keyboard = TypingOnField()
        keyboard.type("zorbify becuase")
        assertTrue(keyboard.await { keyboard.suggestions().firstOrNull() == "because" })
        keyboard.type(" zorb")
        assertEquals("zorbify because zorb", keyboard.field.text.toString())
        assertTrue(keyboard.await { "zorbify" in keyboard.suggestions() })
        val learned = runBlocking { ManagerRegistry.getUserDictionaryManager(context).getAllWords() }.map { it.word }
        assertTrue(learned.toString(), "zorbify" in learned && "because" in learned && "becuase" !in learned)
    }

    @Test
    fun theShippedPackOffersAWordsEmoji() {
        val keyboard = TypingOnField()
        keyboard.type("pizza")
        assertTrue(keyboard.await { "\ud83c\udf55" in keyboard.suggestions() })
    }

    @Test
    fun aSystemDictionaryWordIsSuggestedFromItsPrefix() {
        // The system's user dictionary holds "Zanzibar" and "qwop".
        Robolectric.setupContentProvider(UserDictionaryManagerTest.SystemWords::class.java, UserDictionary.AUTHORITY)
        val keyboard = TypingOnField()
        keyboard.type("qw")
        assertTrue(keyboard.await { "qwop" in keyboard.suggestions() })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen
    @OptIn(ExperimentalTestApi::class)
    fun aLanguageTurnedOffOnTheAutoCorrectLanguagesScreenIsNotCorrected() {
        val keyboard = TypingOnField()
        // A second language: the screen then has a row for each.
        keyboard.service.keyboardManager.subtypeManager.addSubtype(Subtype.DEFAULT.copy(primaryLocale = LanguageTag.from("de", "DE"),
            layoutMap = SubtypeLayoutMap(characters = ChatPromptEntry("org.florisboard.layouts", "qwertz"))))
        runEmptyComposeUiTest {
            ActivityScenario.launch<MainActivity>(
                Intent(context, MainActivity::class.java).putExtra("destination", "settings/typing/autocorrect-languages"),
            ).use {
                onNodeWithText("English").performClick()
                waitForIdle()
            }
        }
        keyboard.type("teh")
        assertTrue(keyboard.await { keyboard.suggestions().firstOrNull() == "the" })
        keyboard.type(" ")
        assertEquals("teh ", keyboard.field.text.toString())
    }
}
