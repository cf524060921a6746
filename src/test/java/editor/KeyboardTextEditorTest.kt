package editor

import android.app.Activity
import android.content.ClipboardManager
import android.net.Uri
import androidx.core.view.ViewCompat
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import com.syrono.ai.keyboard.ime.clipboard.provider.MediaFiles
import android.os.Looper
import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import app.extension.ChatPromptEntry
import app.pointers.LanguageTag
import app.subtype.Subtype
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The keyboard's editor over a real EditText: the service is started on the field's input
 * connection, and the test reports the field's selection changes the way the framework does.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardTextEditorTest {
    private lateinit var field: EditText
    private lateinit var service: FlorisImeService
    private val editor: KeyboardTextEditor get() = service.editorInstance as KeyboardTextEditor
    private var lastSelection = TextRange(0, 0)

    @Before
    fun startOnField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES }
        activity.setContentView(field)
        field.requestFocus()
        service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        restartOnField()
    }

    private fun restartOnField() {
        val info = EditorInfo()
        val connection = field.onCreateInputConnection(info)
        val reads = editor.fieldReadCount()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        settle { editor.fieldReadCount() > reads && synced() }
    }

    // the editor has read the field back at the field's selection, with no own edit pending
    private fun synced(): Boolean {
        val content = editor.activeContentFlow.value
        return editor.newestExpectedContent() == null && content.selection == TextRange(field.selectionStart, field.selectionEnd) &&
            content.textBeforeSelection == field.text.substring(0, field.selectionStart)
    }

    // field reads run off the main thread and publish on it: runs the main looper until [done] holds (at most 10 s),
    // reporting each later selection change of the field as the framework does
    private fun settle(done: () -> Boolean = ::synced) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (TextRange(field.selectionStart, field.selectionEnd) != lastSelection) tell()
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun report() {
        tell()
        settle()
    }

    private fun tell() {
        val text = field.text
        val selection = TextRange(field.selectionStart, field.selectionEnd)
        service.onUpdateSelection(
            lastSelection.start, lastSelection.end, selection.start, selection.end,
            BaseInputConnection.getComposingSpanStart(text), BaseInputConnection.getComposingSpanEnd(text),
        )
        lastSelection = selection
    }

    private fun word(s: String) = object : SuggestionCandidate {
        override val text: CharSequence = s
        override val isPresentInDictionary = true
    }

    private fun type(vararg steps: () -> Boolean) = steps.forEach { assertTrue(it()); report() }

    @Test
    fun commitsTextWithAutoSpaceAndCapitalisesTheNextSentence() {
        editor.prefs.correction.autoSpacePunctuation.set(true)
        type({ editor.commitText("hello", false) }, { editor.commitTextWithAutoSpace(".") })
        assertEquals("hello. ", field.text.toString())
        assertEquals(CapsMode.SENTENCES, editor.activeCursorCapsModeFlow.value)
    }

    @Test
    fun deletesACharacterAndAWord() {
        type({ editor.commitText("one two", false) })
        type({ editor.deleteBackward() })
        assertEquals("one tw", field.text.toString())
        type({ editor.deleteWord() })
        assertEquals("one ", field.text.toString())
    }

    @Test
    fun composesLiveHangulAndTakesItApartJamoByJamo() {
        val korean = Subtype.DEFAULT.copy(
            id = 7, primaryLocale = LanguageTag.from("ko"),
            composer = ChatPromptEntry("org.florisboard.composers", "hangul-unicode"),
        )
        editor.subtypeManager.addSubtype(korean)
        editor.subtypeManager.setActiveSubtype(editor.subtypeManager.subtypes.last())
        type({ editor.commitTextWithAutoSpace("ㅎ") }, { editor.commitTextWithAutoSpace("ㅏ") }, { editor.commitTextWithAutoSpace("ㄴ") })
        assertEquals("한", field.text.toString())
        type({ editor.deleteBackward() })
        assertEquals("하", field.text.toString())
    }

    @Test
    fun aTamilSubtypeTypesThroughItsComposer() {
        val tamil = Subtype.DEFAULT.copy(
            id = 8, primaryLocale = LanguageTag.from("ta"),
            composer = ChatPromptEntry("org.florisboard.composers", "tamil-phonetic"),
        )
        editor.subtypeManager.addSubtype(tamil)
        editor.subtypeManager.setActiveSubtype(editor.subtypeManager.subtypes.last())
        // க + virama, then the vowel ஆ: the vowel becomes its sign in place of the virama
        type({ editor.commitTextWithAutoSpace("\u0B95") }, { editor.commitTextWithAutoSpace("\u0BCD") }, { editor.commitTextWithAutoSpace("\u0B86") })
        assertEquals("\u0B95\u0BBE", field.text.toString())
    }

    @Test
    fun keepsTheSelectionInSyncWithTheField() {
        type({ editor.commitText("abcdef", false) })
        type({ editor.setSelectionRange(1, 4) })
        assertEquals(1, field.selectionStart)
        assertEquals(4, field.selectionEnd)
        assertEquals("bcd", editor.getExpectedContent().selectedText)
    }

    @Test
    fun commitsASuggestionInPlaceOfTheComposingWordAndAGlideWordAfterIt() {
        type({ editor.commitText("teh", false) })
        assertTrue(editor.getExpectedContent().composing.isValid)
        type({ editor.commitSuggestion(word("the")) })
        assertEquals("the", field.text.toString())
        // a glided word gets the space the picked suggestion left owed
        type({ editor.commitTextInput("cat") })
        assertEquals("the cat", field.text.toString())
    }

    @Test
    fun sendsKeyEventsAndPerformsTheEditorAction() {
        var action = -1
        field.setOnEditorActionListener { _, actionId, _ -> action = actionId; true }
        type({ editor.sendDownUpKeyEvent(KeyEvent.KEYCODE_A, 0, 2) })
        assertEquals("aa", field.text.toString())
        editor.performEditorAction(ImeAction.DONE)
        settle()
        assertEquals(EditorInfo.IME_ACTION_DONE, action)
    }

    @Test
    fun selectsTheWordsBeforeTheCursorAfterASpaceAndInsideAWord() {
        type({ editor.commitText("one two three ", false) })
        editor.selectWordsBeforeCursor(2)
        report()
        assertEquals("two three ", field.text.substring(field.selectionStart, field.selectionEnd))
        // the cursor between "t" and "wo": only the letters before it are taken
        type({ editor.setSelectionRange(5, 5) })
        editor.selectWordsBeforeCursor(1)
        report()
        assertEquals("t", field.text.substring(field.selectionStart, field.selectionEnd))
    }

    @Test
    fun selectsAllCutsAndPastesThroughTheClipboard() {
        type({ editor.commitText("copy me", false) })
        editor.selectAllText()
        report()
        assertEquals(0, field.selectionStart)
        assertEquals(7, field.selectionEnd)
        editor.cutSelection()
        report()
        assertEquals("", field.text.toString())
        editor.pasteFromClipboard()
        report()
        assertEquals("copy me", field.text.toString())
    }

    @Test
    fun pastesAnImageIntoTheFieldThroughCommitContent() {
        var received: Uri? = null
        ViewCompat.setOnReceiveContentListener(field, arrayOf("image/*")) { _, payload ->
            received = payload.clip.getItemAt(0).uri
            null
        }
        restartOnField()
        val file = MediaFiles.fileFor(field.context, 42L)
        file.parentFile?.mkdirs()
        file.writeBytes(byteArrayOf(1, 2, 3))
        val uri = Uri.parse("content://com.syrono.ai.keyboard.clipboard/clips/42")
        val image = ClipEntry(0, ClipboardItemType.IMAGE, null, uri, 0L, false, arrayOf("image/png"))
        assertTrue(editor.pasteClipData(image))
        assertEquals(uri, received)
    }

    @Test
    fun replacesTheUnchangedFieldWithAnAiResult() {
        type({ editor.commitText("plz fix this", false) })
        val askedIn = editor.createFieldKey(editor.activeInfoFlow.value)
        val result = editor.replaceIfFieldUnchanged("Please fix this.", askedIn, false)
        report()
        settle { field.text.toString() != "plz fix this" }
        assertEquals(DropOutcome.REPLACED, result)
        assertEquals("Please fix this.", field.text.toString())
    }

    @Test
    fun copiesTheAiResultAndSaysSoWhenItWasAskedInAnotherField() {
        type({ editor.commitText("plz fix this", false) })
        val askedIn = editor.createFieldKey(EditorInfoWrapper(EditorInfo().apply { fieldId = 2 }))
        assertEquals(DropOutcome.COPIED, editor.replaceIfFieldUnchanged("Please fix this.", askedIn, false))
        settle()
        assertEquals("plz fix this", field.text.toString())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        assertEquals("Please fix this.", clipboard.primaryClip?.getItemAt(0)?.text)
        assertEquals(field.context.getString(R.string.wa_toast_copy_fallback), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun readsTheFieldTextUpToAQuotedReplyHeader() {
        type({ editor.commitText("read me back\n\nOn Mon, 5 Jan 2026 at 17:05, Ana Lima <ana@example.com> wrote:\n> Lunch?", false) })
        assertEquals("read me back\n\n", editor.readFieldText())
    }
}
