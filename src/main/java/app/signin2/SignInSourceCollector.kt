/*
 * Handles each pending auth link code. Null codes are skipped. Otherwise it waits until the shared
 * gate is not checking, consumes the code, and launches one LinkVerificationCoroutine unless
 * verification has finished or another check has begun. The gate's checking flag, watched through
 * snapshotFlow, keeps verifications from overlapping.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavHostController
import app.signin.AuthLinkHandler
import app.signin.AuthStateFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SignInSourceCollector(private val gate: AuthStateFlags, private val scope: CoroutineScope, private val context: Context, private val name: MutableState<String>, private val finishingSignIn: MutableState<Boolean>, private val source: String, private val stringContext: Context, private val navController: NavHostController, private val status: MutableState<VerifyState>) : FlowCollector<String?> {

    override suspend fun emit(code: String?) {
        // A null code carries nothing to verify, so it is not consumed.
        if (code == null) {
            return
        }
        // Wait until no other check is running.
        snapshotFlow { gate.checking }.first { !it }
        // The code is consumed even when the gate is already finished, so a code that arrives
        // after sign-in completes is dropped without verification.
        AuthLinkHandler.consume(code)
        if (!gate.finished) {
            // Rechecked and set before launch so only one link verification runs at a time.
            if (!gate.finished && !gate.checking) {
                gate.checking = true
                scope.launch {
                    LinkVerificationCoroutine(gate, navController, context, stringContext, name, finishingSignIn, status, code, source).run()
                }
            }
        }
    }
}
