/*
 * Once loaded is true, collects pending auth link codes into a SignInSourceCollector, which
 * verifies each code. If loaded is still false, it returns at once without collecting.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.signin.AuthLinkHandler
import app.signin.AuthStateFlags
import kotlinx.coroutines.CoroutineScope

private suspend fun loadedStateCollector(loaded: MutableState<Boolean>, gate: AuthStateFlags, scope: CoroutineScope, context: Context, name: MutableState<String>, finishingSignIn: MutableState<Boolean>, source: String, stringContext: Context, navController: NavHostController, status: MutableState<VerifyState>): Unit {
    if (!loaded.value) {
        return
    }
    // collect suspends until the pending flow completes, so this call keeps the coroutine busy for
    // the flow's lifetime.
    AuthLinkHandler.getPending().collect(SignInSourceCollector(gate, scope, context, name, finishingSignIn, source, stringContext, navController, status))
}
