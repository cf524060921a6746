/*
 * Bundles a credential sign-in outcome with the sign-in screen's state holders as a suspend
 * function of a coroutine scope: the loading flags, start time, reactivation dialog flag,
 * navigation controller, result launcher and a lazily built manager. A caller launches it in a
 * scope.
 */
package app.signin2

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.signin.AccountSnapshot
import app.signin.SignInViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block started for a credential sign-in outcome, holding the sign-in screen's state.
 * Once resumed it completes without further work.
 */
class CredentialSignInFlow(
    private val credentialOutcome: AccountSnapshot,
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val credentialVm: SignInViewModel,
    private val isSignInLoading: MutableState<Boolean>,
    private val isGoogleSignInLoading: MutableState<Boolean>,
    private val googleFlowUsed: SignInViewModel,
    private val scope: CoroutineScope,
    private val signInStartedAt: MutableState<Long>,
    private val context: android.content.Context,
    private val navController: NavController,
    private val source: String,
    private val stringContext: android.content.Context,
    private val reactivateDialog: MutableState<Boolean>,
    private val startForResult: ActivityResultLauncher<Any>,
    private val authManager: Lazy<Any>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns at once without suspending, so the launched coroutine finishes on its first run and
     * reads or writes none of the held state.
     */
    override suspend fun invoke(launchScope: CoroutineScope) {
    }

}
