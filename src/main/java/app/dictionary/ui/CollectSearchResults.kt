/*
 * Runs the query flow on the IO dispatcher and hands each emitted list to SearchResultCollector.
 * The query text is read once, when this is called.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState
import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun collectSearchResults(
    searchQuery: MutableState<String>,
    manager: UserDictionaryManager,
    searchResultList: MutableState<List<UserDictionaryWord>>,
    listLoaded: MutableState<Boolean>
) {
    SearchQueryLoader(manager, searchQuery.value)
        .flowOn(Dispatchers.IO)
        .collect(
            SearchResultCollector(searchResultList, listLoaded)
        )
}
