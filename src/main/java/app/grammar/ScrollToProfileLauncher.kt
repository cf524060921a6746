package app.grammar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the scroll to the selected profile in the given scope
fun ScrollToProfileLauncher(
    scope: CoroutineScope, grammarProfiles: List<GrammarProfile>, listState: LazyListState, selectedProfileId: MutableState<String?>
) {
    // Returns right away. The Job is not kept, so the scroll ends only with the scope or on its
    // own.
    scope.launch {
        ScrollToSelectedProfile(grammarProfiles, listState, selectedProfileId)
    }
}
