package app.userdictionary

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.UserDictionary
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.dictionary.ManagerRegistry
import app.dictionary.WordSource
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.FlorisImeService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Learning and storing user words and reverted words in the "syrono_dictionary" Room database. */
@RunWith(RobolectricTestRunner::class)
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
    fun editingAWordKeepsItsUseCount() = runBlocking {
        val manager = ManagerRegistry.getUserDictionaryManager(context)
        manager.onTypedWord("syronoedit")
        manager.onTypedWord("syronoedit")
        manager.updateWord("syronoedit", "syronoedit", "se")
        val stored = manager.getAllWords().single { it.word == "syronoedit" }
        assertEquals("se", stored.shortCut)
        assertEquals(2, stored.useCount)
    }

    @Test
    fun wordTypedOnTheKeyboardIsLearnedAtTheSpace() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(host).apply { inputType = InputType.TYPE_CLASS_TEXT }
        host.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        val editor = service.keyboardManager.editorInstance
        val reads = editor.fieldReadCount()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        // The editor reads the field off the main thread before the keys go in.
        await { editor.fieldReadCount() > reads }
        for (c in "keyboardword ") {
            service.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, c.code, c.toString()))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val manager = UserDictionaryManager.getInstance(context)
        await { runBlocking { manager.getAllWords() }.any { it.word == "keyboardword" } }
        assertEquals(WordSource.TYPED, runBlocking { manager.getAllWords() }.single { it.word == "keyboardword" }.source)
    }

    // runs the main looper until [done] holds (at most 30 s: in loaded full runs 10 s was sometimes too short)
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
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
