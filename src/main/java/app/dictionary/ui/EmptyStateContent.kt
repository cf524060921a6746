package app.dictionary.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.R
import app.compose.util.AppHelpers
import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.editor.compose.StringResources

/**
 * Content of one tab: tab 0 lists words added from the dictionary, tab 1 words added
 * from suggestions, any other tab the full list. Empty-state texts depend on the search
 * query and the tab.
 */
@Composable
internal fun AnimatedContentScope.EmptyStateContent(
    tab: Int,
    words: List<UserDictionaryWord>,
    onWordClick: (UserDictionaryWord) -> Unit,
    onWordDelete: (UserDictionaryWord) -> Unit,
    query: String,
    isAdding: Boolean,
    onAddWord: () -> Unit
) {
    // Recomputed on every recomposition, since the result is not remembered.
    val shownWords = when (tab) {
        0 -> words.filter { it.source == WordSource.ADDED_FROM_DICTIONARY }
        1 -> words.filter { it.source == WordSource.ADDED_FROM_SUGGESTION }
        else -> words
    }
    Box(Modifier.fillMaxSize()) {
        val title = when {
            // An active search takes precedence over the tab, so every tab shows the search texts
            // while a query is set. All tabs other than 0 share the learned texts.
            query.isNotEmpty() -> StringResources.getString(
                R.string.dictionary_empty_search_title
            )
            tab == 0 -> StringResources.getString(
                R.string.dictionary_empty_mine_title
            )
            else -> StringResources.getString(
                R.string.dictionary_empty_learned_title
            )
        }
        val body = when {
            // The query is passed as a format argument so the body can quote what was searched.
            query.isNotEmpty() -> StringResources.getString(
                R.string.dictionary_empty_search_body,
                query
            )
            tab == 0 -> StringResources.getString(
                R.string.dictionary_empty_mine_body
            )
            else -> StringResources.getString(
                R.string.dictionary_empty_learned_body
            )
        }
        // The add action is offered only on the first tab, outside a search and while not already adding.
        val action = if (tab == 0 && query.isEmpty() && !isAdding) {
            onAddWord
        } else {
            null
        }
        // isAdding is passed on even when the add action is withheld.
        AppHelpers.WordListContent(
            words = shownWords,
            onWordtap = onWordClick,
            onDeletewordtap = onWordDelete,
            emptytitle = title,
            emptybody = body,
            onaddword = action,
            isaddingword = isAdding,
        )
    }
}
