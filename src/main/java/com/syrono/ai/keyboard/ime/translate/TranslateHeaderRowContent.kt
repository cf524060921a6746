/*
 * Chooses which header row to draw by variant and gives each one the same eight arguments:
 * property set, close callback, text size, background, language list, current selection, selection
 * callback and content colour. Variant 0 uses this package's HeaderRow, 1 uses the grammar
 * package's, and every other value uses the word_tune package's.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.ime.grammar.HeaderRow as GrammarHeaderRow
import com.syrono.ai.keyboard.ime.word_tune.HeaderRow as LanlaTecHeaderRow
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class TranslateHeaderRowContent(
    private val propertySet: SnyggPropertySet,
    private val onClose: () -> Unit,
    private val textSize: Float,
    private val backgroundColor: Long,
    private val languages: List<Any?>,
    private val selectedLanguage: String,
    private val onLanguageSelected: (String) -> Unit,
    private val contentColor: Long,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                HeaderRow(propertySet, onClose, textSize, backgroundColor, languages, selectedLanguage, onLanguageSelected, contentColor)
            }
            1 -> {
                GrammarHeaderRow(propertySet, onClose, textSize, backgroundColor, languages, selectedLanguage, onLanguageSelected, contentColor)
            }
            else -> {
                // Catch-all branch: any variant other than 0 or 1, including negatives, lands
                // here.
                LanlaTecHeaderRow(propertySet, onClose, textSize, backgroundColor, languages, selectedLanguage, onLanguageSelected, contentColor)
            }
        }
    }
}
