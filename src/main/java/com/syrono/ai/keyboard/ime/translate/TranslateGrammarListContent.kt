/*
 * Serves as a lazy-list content lambda that adds exactly two items: the grammar container row,
 * built from the stored colours, text, click handler and loading flag, and then the translate list
 * footer.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.foundation.lazy.LazyListScope

class TranslateGrammarListContent(
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val onClick: () -> Unit,
    private val text: String,
    private val accentColor: Long,
    private val isLoading: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            RenderGrammarContainerItem(backgroundColor, contentColor, onClick, text, accentColor, isLoading)
        }
        // Added second, so the footer always follows the container item.
        listScope.item {
            TranslateListFooter()
        }
    }
}
