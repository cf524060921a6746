/*
 * Opens one prompt's detail route: curlyFormat fills the id key of the route template with the
 * entity's id, and the result is navigated to.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

class NavigateToPromptAction(
    private val navController: NavHostController,
    private val promptEntity: PromptEntity
) {
    operator fun invoke() {
        navController.navigate(
            "prompt_library/prompt/{id}".curlyFormat("id" to promptEntity.id)
        )
    }
}
