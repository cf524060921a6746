/*
 * Pops the top entry off the given controller's back stack; the Boolean result is ignored.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.navigation.NavHostController

class PromptScreenPopBackCoroutine(
    private val navController: NavHostController
) {
    suspend fun invokeSuspend() {
        navController.popBackStack()
    }
}
