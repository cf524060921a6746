/*
 * Registers a new ExtEventListener on the nav controller and returns right away; each run adds
 * another listener instance.
 */
package app.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

class NavListenerCoroutine(
    private val navController: NavHostController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        navController.addOnDestinationChangedListener(ExtEventListener())
    }
}
