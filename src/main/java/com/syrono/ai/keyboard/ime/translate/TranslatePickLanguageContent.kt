/*
 * Holds the language picker's inputs and, when invoked as a composable, passes them positionally
 * to PickLanguageForTranslationComponent; onLanguageSelected is how a chosen language string
 * leaves the picker.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

class TranslatePickLanguageContent(
    private val propertySet: SnyggPropertySet,
    private val backgroundColor: Long,
    private val selectedLanguage: String,
    private val textSize: Float,
    private val languages: List<Any?>,
    private val onLanguageSelected: (String) -> Unit,
    private val contentColor: Long,
) {
    @Composable
    operator fun invoke() {
        // No argument names are used, so this order must match the callee's parameter list.
        PickLanguageForTranslationComponent(
            propertySet,
            backgroundColor,
            selectedLanguage,
            textSize,
            languages,
            onLanguageSelected,
            contentColor,
        )
    }
}
