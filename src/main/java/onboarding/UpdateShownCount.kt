package onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.currency2.LanguageSettingsState

// When more languages are shown than before, the cards are scrolled to their end.
internal suspend fun updateShownCount(
    languages: LanguageSettingsState,
    cardsScroll: ScrollState,
    shownCount: MutableState<Int>,
) {
    if (languages.groups.size > shownCount.value) {
        // maxValue is read after the delay, so it includes the newly added cards.
        delay(100L)
        cardsScroll.animateScrollTo(cardsScroll.maxValue)
    }
    // The count is also stored when it shrinks, so a later increase scrolls again.
    shownCount.value = languages.groups.size
}
