/*
 * Starts a coroutine on Dispatchers.IO in the given scope that only waits two seconds.
 */
package app.signin2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchDelayed(scope: CoroutineScope) {
    scope.launch(Dispatchers.IO) {
        delayTwoSeconds()
    }
}
