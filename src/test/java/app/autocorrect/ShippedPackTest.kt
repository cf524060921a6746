package app.autocorrect

import android.content.Context
import android.provider.UserDictionary
import androidx.test.core.app.ApplicationProvider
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
}
