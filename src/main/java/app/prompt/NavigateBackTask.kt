package app.prompt

import androidx.navigation.NavController

/**
 * Task that navigates back in the navigation stack
 */
class NavigateBackTask(val navController: NavController) {
    fun run() {
        // DeletePromptTask calls this inside withContext(Dispatchers.Main).
        navController.popBackStack()
    }
}
