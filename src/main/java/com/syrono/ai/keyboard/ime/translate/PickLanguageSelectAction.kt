/*
 * Click action for one language item: it reports its language to onLanguageSelected first, then
 * closes the menu by setting expanded to false.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState

class PickLanguageSelectAction(
    private val onLanguageSelected: (String) -> Unit,
    private val language: String,
    private val expanded: MutableState<Boolean>,
    private val classId: Int
) : Function0<Unit> {
    override operator fun invoke() {
        onLanguageSelected(language)
        expanded.value = false
    }
}
