package app.prompt

import app.nav.NavController2
import app.util.formatMessage
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

suspend fun openPromptCoroutine(promptEntity: PromptEntity, navController: NavController2) {
    // Fills the {id} placeholder with the prompt's id to form the route.
    navController.navigate(formatMessage("prompt_library/prompt/{id}", "id" to promptEntity.id))
}
