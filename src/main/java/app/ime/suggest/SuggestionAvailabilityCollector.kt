/*
 * Mirrors whether the active subtype has suggestions into a Compose state by collecting the
 * repository's flow; execute stays suspended while that collection runs.
 */
package app.ime.suggest

import androidx.compose.runtime.MutableState
import app.autocorrect2.AdaptiveAutocorrect

internal class SuggestionAvailabilityCollector(
    private val keyboardSuggestionRepository: Lazy<AdaptiveAutocorrect>,
    private val isSuggestionsAvailableOnActiveSubtype: MutableState<Boolean>,
) {
    suspend fun execute() {
        keyboardSuggestionRepository.value.isSuggestionsAvailableOnActiveSubtype.collect(
            SuggestionsAvailabilityCollector(isSuggestionsAvailableOnActiveSubtype),
        )
    }
}
