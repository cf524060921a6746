/*
 * Click handler for the home AI tasks entry. It records an analytics event, then opens the prompt
 * library route.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController
import com.syrono.ai.keyboard.analytics.Analytics

class NavigateToAiTasks constructor(
    private val navController: NavController,
) : ()->Unit{
    override fun invoke() {
        Analytics.track("clicked_ai_tasks_on_home", null)
        navController.navigate("prompt_library/prompts_home")
    }
}
