/*
 * Starts ProgressDelayCoroutine on the IO dispatcher within the given scope and returns at once
 * without waiting for it.
 */
package app.signin2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import android.content.Context
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun signInProgressLaunch(scope: CoroutineScope, isProgress: MutableState<Boolean>, lifecycleOwner: LifecycleOwner, context: Context, navController: NavHostController): Unit {
    // Cancelling scope also cancels this child job.
    scope.launch(Dispatchers.IO) {
        ProgressDelayCoroutine(isProgress, lifecycleOwner, context, navController)
    }
}
