package app

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.currency.CharacterKey
import app.richmedia.ContentType
import app.search.LoadSearchHistoryCoroutine
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import app.keyboard.KeyType
import com.syrono.ai.keyboard.keyboardManager
import java.util.WeakHashMap

/**
 * The keyboard's media search (ImeUiMode.EMOJI_SEARCH): its text is the keyboard manager's
 * internalInputText, its recents the search term history; a submitted term is searched in its tab.
 */
class MediaManager(private val keyboardManager: KeyboardManager) {
    /** The media tab shown and searched. */
    val activeTabState = mutableStateOf(ContentType.GIF)
    val activeTab: ContentType get() = activeTabState.value
    val searchQuery get() = keyboardManager.internalInputText
    /** The term last searched in each tab. */
    val submitted = mutableStateMapOf<ContentType, String>()
    val recentSearches = RecentSearches()

    inner class RecentSearches {
        val entries get() = keyboardManager.searchTermHistory.terms
        suspend fun load(tab: ContentType) = LoadSearchHistoryCoroutine(keyboardManager.searchTermHistory)()
        fun remove(tab: ContentType, term: String) = keyboardManager.searchTermHistory.selectTerm(tab, term)
    }

    fun closeSearch() = keyboardManager.closeEmojiSearch()

    fun clearSearchQuery() {
        searchQuery.value = TextFieldValue("")
    }

    fun fillQuery(term: String) {
        searchQuery.value = TextFieldValue(term, TextRange(term.length))
    }

    fun submitQuery(tab: ContentType, term: String) {
        keyboardManager.searchTermHistory.addTerm(tab, term)
        submitted[tab] = term.trim()
        activeTabState.value = tab
        closeSearch()
    }

    /** In media search a key writes the search text and Enter searches it; false leaves the key to the field. */
    fun onKey(data: CharacterKey): Boolean {
        if (keyboardManager.activeState.imeUiMode != ImeUiMode.EMOJI_SEARCH) return false
        val text = searchQuery.value.text
        when {
            data.code == KeyboardManager.KEY_DELETE -> fillQuery(text.dropLast(1))
            data.code == KeyboardManager.KEY_ENTER -> submitQuery(activeTab, text)
            data.type == KeyType.CHARACTER || data.type == KeyType.NUMERIC -> fillQuery(text + data.asString(false))
            else -> return false
        }
        return true
    }

    companion object {
        private val byKeyboard = WeakHashMap<KeyboardManager, MediaManager>()
        fun of(keyboardManager: KeyboardManager) = synchronized(byKeyboard) { byKeyboard.getOrPut(keyboardManager) { MediaManager(keyboardManager) } }
    }
}

fun Context.mediaManager(): Lazy<MediaManager> = lazy { MediaManager.of(keyboardManager().value) }
