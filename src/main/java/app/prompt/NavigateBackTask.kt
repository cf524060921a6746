package app.prompt

/**
 * Task that navigates back in the navigation stack
 */
class NavigateBackTask(val navController: L3.o_2) {
    fun run() {
        // DeletePromptTask calls this inside withContext(Dispatchers.Main).
        navController.f()
    }
}
