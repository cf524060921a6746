package app.userdictionary

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.UserDictionary
import androidx.test.core.app.ApplicationProvider
import app.dictionary.ManagerRegistry
import app.dictionary.WordSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Learning and storing user words and reverted words in the "syrono_dictionary" Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDictionaryManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun typedWordIsLearnedOnceAndCounted() = runBlocking {
        val manager = ManagerRegistry.getUserDictionaryManager(context)
        manager.onTypedWord("Syronoish")
        manager.onTypedWord("syronoish")
        val stored = manager.getAllWords().single { it.word == "syronoish" }
        assertEquals(2, stored.useCount)
        assertEquals(WordSource.TYPED, stored.source)
    }

    @Test
    fun manualWordWithShortcutIsCurated() = runBlocking {
        val manager = ManagerRegistry.getUserDictionaryManager(context)
        manager.addManualWord("on my way", "omw")
        manager.onTypedWord("plainword")
        val curated = manager.getCuratedWords().map { it.word }
        assertTrue("on my way" in curated)
        assertFalse("plainword" in curated)
    }

    @Test
    fun revertedWordIsRemembered() = runBlocking {
        val reverted = ManagerRegistry.getRevertedWordsManager(context)
        reverted.addRevertedWord("Teh")
        assertTrue(reverted.isReverted("teh"))
        assertFalse(reverted.isReverted("the"))
    }

    @Test
    fun systemUserDictionaryWordsAreRead() {
        Robolectric.setupContentProvider(SystemWords::class.java, UserDictionary.AUTHORITY)
        assertEquals(listOf("Zanzibar", "qwop"), UserDictionaryManager.getInstance(context).getAllSystemDictionaryWords(context))
    }

    /** The device's user dictionary, as the system content provider serves it. */
    class SystemWords : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(UserDictionary.Words.WORD)).apply {
                addRow(arrayOf("Zanzibar"))
                addRow(arrayOf("qwop"))
            }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
