/*
 * Wraps one of two actions as a no-argument callback. Invoking it launches the chosen flow on the
 * IO dispatcher in the given scope, so the caller never waits for the flow to finish.
 */
package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.setup.buySubscriptionFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// classId 0 runs the profile action, any other value the subscription purchase action.
private class ProfileScreenLaunchAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val controller: NavHostController,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        if (classId != 0) {
            scope.launch(Dispatchers.IO) {
                buySubscriptionFlow(context, controller)
            }
            // Stops the profile branch below from also launching.
            return
        }
        scope.launch(Dispatchers.IO) {
            navigateFromProfile(context, controller)
        }
    }
}
