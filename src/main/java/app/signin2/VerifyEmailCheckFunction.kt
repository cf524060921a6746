/*
 * Wraps the verify check as a (String) -> Unit callback. The constructor holds the gate, scope,
 * states, contexts and navigation, and each call forwards all of them to check together with the
 * tag it receives.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.signin.VerifyCheckGate
import kotlinx.coroutines.CoroutineScope

/**
 * VerifyEmailScreen verify check function
 */
class VerifyEmailCheckFunction(
    private val gate: VerifyCheckGate,
    private val scope: CoroutineScope,
    private val loadedState: MutableState<Boolean>,
    private val context: Context,
    private val nameState: MutableState<String>,
    private val finishingSignInState: MutableState<Boolean>,
    private val source: String,
    private val stringContext: Context,
    private val navController: NavController,
    private val statusState: MutableState<String>,
) : (String) -> Unit {

    /**
     * The tag is passed to check unchanged as its last argument.
     */
    override fun invoke(tag: String) {
        check(
            gate,
            scope,
            loadedState,
            context,
            nameState,
            finishingSignInState,
            source,
            stringContext,
            navController,
            statusState,
            tag
        )
    }
}
