/*
 * Navigates to a prompt's detail route, passing the prompt id for the {id} placeholder; it never
 * actually suspends.
 */
package app.prompt

import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

suspend fun openPromptCoroutine(promptEntity: PromptEntity, navController: NavHostController) {
    navController.navigate("prompt_library/prompt/{id}".curlyFormat("id" to promptEntity.id))
}
