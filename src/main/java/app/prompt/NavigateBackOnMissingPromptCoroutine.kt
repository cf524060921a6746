/*
 * Shows an error toast and leaves the screen when an edit has finished loading but no prompt was
 * found.
 */
package app.prompt

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.util.HashUtils
import app.util.StringResources
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

suspend fun NavigateBackOnMissingPrompt(
    isEdit: Boolean,
    selectedPrompt: MutableState<PromptEntity?>,
    context: Context,
    stringContext: Context,
    navController: L3.o_2,
    editLoaded: State<Boolean>
) {
    val isEditLoaded = editLoaded.value
    val promptIsNull = selectedPrompt.value == null
    // All three conditions must hold. Without the isEditLoaded check, the null prompt that exists
    // before a lookup finishes would also trigger the exit.
    if (isEdit && isEditLoaded && promptIsNull) {
        HashUtils.showToast(stringContext, StringResources.oops_something_went_wrong, context, 0)
        navController.f()
    }
}
