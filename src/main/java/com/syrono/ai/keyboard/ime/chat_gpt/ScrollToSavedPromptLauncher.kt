/*
 * Scrolls a prompt list to the prompt last saved as picked, after a 200 ms pause. Nothing happens
 * when the saved id is not found or the item is among the first three. Any exception inside is
 * caught by runCatching.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.lazy.LazyListState
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ScrollToSavedPromptLauncher(
    private val scope: CoroutineScope,
    private val prompts: List<PromptEntity>,
    private val listState: LazyListState,
    private val prefs: CachedPreferenceModel<AppPrefs>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            runCatching {
                delay(200)
                val appPrefs by prefs
                val targetId = appPrefs.chatGpt.lastPickedAiAssistance.get()
                val index = prompts.indexOfFirst { it.id == targetId }
                if (index == -1) return@runCatching
                // For example, index 5 scrolls only when the list reports more than two items,
                // while indexes 0 to 2 never scroll.
                if (index > 2) {
                    val viewportItems = listState.layoutInfo.totalItemsCount
                    if (viewportItems > 2) {
                        listState.animateScrollToItem(index, 0)
                    }
                }
            }
        }
    }
}
