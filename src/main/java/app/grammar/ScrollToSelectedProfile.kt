package app.grammar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import kotlinx.coroutines.delay

// After a short delay, scrolls the list to the selected profile; failures are ignored
suspend fun ScrollToSelectedProfile(
    grammarProfiles: List<GrammarProfile>, listState: LazyListState, selectedProfileId: MutableState<String?>
) {
    // runCatching also swallows CancellationException, so cancellation during the delay or the
    // scroll ends quietly.
    runCatching {
        // The wait lets the list lay out first, so totalItemsCount reflects its items.
        delay(100)
        val targetIndex = grammarProfiles.indexOfFirst { it.id == selectedProfileId.value }
        // -1 (no match, including a null id) is skipped. So are indexes 0 to 2, which already sit
        // near the top.
        if (targetIndex != -1 && targetIndex > 2 && listState.layoutInfo.totalItemsCount > 2) {
            listState.animateScrollToItem(targetIndex, 0)
        }
    }
}
