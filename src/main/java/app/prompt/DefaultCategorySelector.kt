/*
 * Picks a default category: when no category id is selected and the list is non-empty, the first
 * category's id becomes the selection; otherwise nothing changes.
 */
package app.prompt

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.promptLib.PromptCategory

class DefaultCategorySelector(
    private val selectedCategoryId: MutableState<String?>,
    private val promptCategoryList: MutableState<List<PromptCategory>>,
) {
    fun select() {
        if (selectedCategoryId.value == null &&
            promptCategoryList.value.isNotEmpty()
        ) {
            selectedCategoryId.value = promptCategoryList.value.firstOrNull()?.id
        }
    }
}
