package com.syrono.ai.keyboard.app.prompts_libs

import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

/**
 * Click action of the prompts screen. [classId] 0 and any value above 2 start creating a new prompt
 * (from the FAB or the empty placeholder), 1 and 2 open the prompt whose id is [selectedPlan].
 */
internal class ListPromptsScreenAction(
    private val selectedPlan: String?,
    private val navController: NavHostController,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> clickedAdNewPrompt(selectedPlan, navController, "FAB")
            // Both 1 and 2 open the same route. selectedPlan fills the {id} placeholder.
            1, 2 -> navController.navigate("ext/view/{id}".curlyFormat("id" to selectedPlan))
            else -> clickedAdNewPrompt(selectedPlan, navController, "Empty Placeholder")
        }
    }
}
