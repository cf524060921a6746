/*
 * Picks the sign-up or sign-in label from isSignUpState and enables the button only when the email
 * is not blank. It shows isLoading as the loading flag and wires the click to a stored
 * SubmitAction holding every form state.
 */
package app.signin2

import androidx.compose.runtime.MutableState
import androidx.compose.animation.AnimatedVisibilityScope
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController
import app.core.PrefsDelegate
import app.core.StringResources
import app.res.Strings

// Composable that provides the animated visibility content for the sign-in or sign-up submit button.
class SubmitButtonContent(val nav: NavHostController, val keyboard: V0.W0, val context: Context, val stringContext: Context,
                          val optionChecked: MutableState<Boolean>, val authState: MutableState<*>,
                          val emailState: MutableState<String>, val isSignUpState: MutableState<Boolean>,
                          val nameState: MutableState<String>, val signInStatus: MutableState<SignInStatus?>,
                          val showValidation: MutableState<Boolean>, val formState: MutableState<*>,
                          val messageState: MutableState<*>, val showAccountDialog: MutableState<Boolean>,
                          val isLoading: MutableState<Boolean>, val passwordState: MutableState<String>,
                          val source: String, val scope: CoroutineScope,
                          val prefs: PrefsDelegate) : Function3<AnimatedVisibilityScope, j0.k, Int, Unit> {

    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: j0.k, changed: Int) {
        val modTestButton = androidx.compose.ui.platform.a_2.a(v0.p_2.a, "submit_button")
        val loading = isLoading.value
        // Only the email is checked here: "  " is blank and disables the button, while an empty
        // password or name leaves it enabled.
        val enabled = !emailState.value.isBlank()
        val composerImpl = composer as j0.o_2
        val text: String
        if (isSignUpState.value) {
            composerImpl.Y(-342093237)
            // Both labels come from string resources with no format arguments.
            text = StringResources.stringResource(Strings.sign_up, arrayOf<Any>(), composerImpl)
            composerImpl.p(false)
        } else {
            composerImpl.Y(-341975189)
            text = StringResources.stringResource(Strings.sign_in, arrayOf<Any>(), composerImpl)
            composerImpl.p(false)
        }

        // Non-short-circuit `or` runs every check on each pass. isLoading and passwordState are
        // not checked, so a change only to those keeps the stored SubmitAction.
        val invalid = composerImpl.g(keyboard) or composerImpl.g(optionChecked) or composerImpl.g(authState) or
            composerImpl.g(emailState) or composerImpl.g(isSignUpState) or composerImpl.g(nameState) or
            composerImpl.g(signInStatus) or composerImpl.i(scope) or composerImpl.g(showValidation) or
            composerImpl.i(context) or composerImpl.g(formState) or composerImpl.g(messageState) or
            composerImpl.i(prefs) or composerImpl.i(nav) or composerImpl.g(source) or
            composerImpl.i(stringContext) or composerImpl.g(showAccountDialog)
        var nodeParam2 = composerImpl.M()
        if (invalid || nodeParam2 === j0.j_2.a) {
            // SubmitAction takes the same states in a different order than this constructor, with
            // isLoading after optionChecked and passwordState after isSignUpState. Same-typed
            // neighbours would still compile if swapped.
            val submitAction = SubmitAction(nav, keyboard, context, stringContext, optionChecked, isLoading, authState, emailState,
                isSignUpState, passwordState, nameState, signInStatus, showValidation, formState, messageState, showAccountDialog,
                source, scope, prefs)
            composerImpl.j0(submitAction)
            nodeParam2 = submitAction
        }

        // loading and enabled are read before the click action is built, so all three reflect the
        // same pass.
        LoginScreenKt.SubmitButton(modTestButton, nodeParam2 as () -> Unit, enabled, text, loading, composerImpl, 6)
    }
}
