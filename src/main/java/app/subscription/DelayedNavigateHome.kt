/*
 * Waits three seconds, then switches to the main dispatcher to navigate to "homeV2" with
 * popUpTo(0) inclusive, which pops the existing back stack.
 */
package app.subscription

import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun DelayedNavigateHome(navController: NavController) {
    delay(3000)
    withContext(Dispatchers.Main) {
        navController.navigate("homeV2") {
            popUpTo(0) {
                inclusive = true
            }
        }
    }
}
