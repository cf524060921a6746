/*
 * Holds the spinner for three seconds, clears the progress flag, then runs the return-to-home flow
 * on the main dispatcher.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ProgressDelayCoroutine(
    isProgress: MutableState<Boolean>,
    lifecycleOwner: LifecycleOwner,
    context: Context,
    navController: NavHostController
) {
    delay(3_000)// Keep the spinner briefly
    isProgress.value = false
    // Navigation must happen on the main thread, whatever dispatcher called this.
    withContext(Dispatchers.Main) {
        ReturnToHomeCoroutine(lifecycleOwner, context, navController)
    }
}
