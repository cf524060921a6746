/*
 * Provides three lambdas over one LanguageSettingsState, with variant choosing which one runs.
 * Variant 0 draws the onboarding languages section. That section holds a height-capped scrolling
 * list of language rows, an add button whose label depends on whether any language exists, and an
 * optional hint. Variant 1 renders the shared LanguageList for the same state. Any other variant
 * treats its arguments as a preset list and a source string and returns the Boolean from
 * onPresetsSelected. The composable variants ignore both arguments and return Unit.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import languages.LanguageList
import languages.LanguageRow
import app.currency2.LanguageSettingsState
import app.theme.AppColors

/**
 * Onboarding language section (variant 0), its recomposition entry (variant 1)
 * and the preset selection callback (any other variant).
 */
class LanguageListContent : (Any?, Any?) -> Any {
    val variant: Int
    val languageSelectionState: LanguageSettingsState

    // Always the recomposition variant; the second argument is not used.
    constructor(languageSelectionState: LanguageSettingsState, ignoredVariant: Int) {
        this.variant = 1
        this.languageSelectionState = languageSelectionState
    }

    /**
     * Unlike the constructor above, this one keeps the caller's variant, so it builds variant 0 or
     * the preset callback.
     */
    constructor(languageSelectionState: LanguageSettingsState, variant: Int, marker: Byte) {
        this.variant = variant
        this.languageSelectionState = languageSelectionState
    }

    override fun invoke(first: Any?, second: Any?): Any {
        when (variant) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Text(
                        text = stringResource(R.string.languages),
                        color = AppColors.titleText(),
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                    )
                    val state = languageSelectionState
                    // Rows, scroll state and the scroll effect exist only when at least one
                    // language is present. With an empty list, only the title, button and hint
                    // appear.
                    if (state.languages.isNotEmpty()) {
                        val scrollState = rememberScrollState()
                        // rememberSaveable keeps this value across configuration changes, with
                        // LanguageCallback variant 0 on the current state supplying the initial
                        // value.
                        val lastLanguageCount = rememberSaveable(init = LanguageCallback(state, 0))
                        // Keyed on the list size, so going from 2 to 3 languages relaunches the
                        // effect, while a reorder at the same size does not.
                        LaunchedEffect(
                            state.languages.size,
                            LanguageListScroll(state, scrollState, lastLanguageCount, null)
                        )
                        // The 220dp cap makes a long list scroll inside this column instead of
                        // pushing the button and hint off screen.
                        Column(
                            modifier = Modifier.heightIn(max = 220.dp).verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            for (language in state.languages) {
                                // Keying by id keeps each row's remembered state with its language
                                // when entries are inserted or removed.
                                key(language.id) {
                                    LanguageRow(state, language, onboarding = true)
                                }
                            }
                        }
                    }
                    OnboardingActionButton(
                        stringResource(
                            if (state.languages.isEmpty()) R.string.add_language
                            else R.string.onboarding_add_more_languages
                        ),
                        LanguageCallback(state, 1)
                    )
                    // The empty case wins, so with no languages the empty hint shows even if
                    // switching is allowed. With languages but no switching, no hint is drawn.
                    val hint = when {
                        state.languages.isEmpty() -> R.string.onboarding_languages_empty_hint
                        state.canSwitchLanguages -> R.string.languages_switch_hint_short
                        else -> null
                    }
                    if (hint != null) {
                        Text(
                            text = stringResource(hint),
                            color = AppColors.hintText().copy(alpha = 0.8f),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                return Unit
            }
            1 -> {
                LanguageList(languageSelectionState)
                return Unit
            }
            else -> {
                // first must be a List and second a String, or invoke throws ClassCastException.
                // The two empty lists are fixed arguments.
                val presets = first as List<*>
                val source = second as String
                return languageSelectionState.onPresetsSelected(presets, source, emptyList<Any>(), emptyList<Any>()) as Boolean
            }
        }
    }
}
