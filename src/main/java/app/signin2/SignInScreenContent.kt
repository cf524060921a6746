/*
 * Supplies the body of the sign-in screen for a padded container. It draws a Surface, whose
 * modifier is built from a layout helper and the given innerPadding and whose color is a fixed
 * theme value. It then passes every held field, unchanged and in declaration order, to
 * SignInScreenColumn. It keeps no logic or state of its own: the MutableState holders belong to
 * the caller and are shared with the column, so writes made there are seen by whoever created
 * them.
 */
package app.signin2

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.signin.SignInUseCase
import kotlinx.coroutines.CoroutineScope
import android.content.Context

/**
 * The call below must keep matching SignInScreenColumn's parameter order. Many neighbouring
 * parameters share a type, such as MutableState<String?> or MutableState<Boolean>, so a swapped
 * pair would still compile.
 */
private class SignInScreenContent(
    val loadedState: MutableState<Boolean>,
    val scope: CoroutineScope,
    val context: Context,
    val onSignIn: Jb.h_2<*>,
    val finishingSignInState: MutableState<Boolean>,
    val enabled: Boolean,
    val nameState: MutableState<String>,
    val emailState: MutableState<String>,
    val gate: SignInUseCase,
    val passwordState: MutableState<String>,
    val statusState: MutableState<String?>,
    val errorState: MutableState<String?>,
    val loadingState: MutableState<Boolean>,
    val credentialsState: MutableState<String?>,
    val rememberState: MutableState<Boolean>,
    val navController: L3.o_2,
    val focusState: MutableState<String?>,
    val visibilityState: MutableState<Boolean>,
    val secondaryGate: SignInUseCase,
    val activityResultLauncher: e.j_2<*, *>,
    val keyboardState: MutableState<Boolean>,
    val validationState: MutableState<String?>,
    val progressState: MutableState<Boolean>,
    val snackbarState: V0.W0,
    val dialogState: MutableState<Boolean>,
    val focusRequesterState: MutableState<FocusRequester?>,
    val theme: wb.a_2,
    val source: String,
    val stringContext: Context
) {
    @Composable
    operator fun invoke(innerPadding: I.o0_2) {
        // innerPadding is applied here, so the column is laid out inside the padding the caller
        // supplies.
        Surface(
            modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.c, innerPadding),
            color = C0.t_2.e
        ) {
            SignInScreenColumn(
                loadedState,
                scope,
                context,
                onSignIn,
                finishingSignInState,
                enabled,
                nameState,
                emailState,
                gate,
                passwordState,
                statusState,
                errorState,
                loadingState,
                credentialsState,
                rememberState,
                navController,
                focusState,
                visibilityState,
                secondaryGate,
                activityResultLauncher,
                keyboardState,
                validationState,
                progressState,
                snackbarState,
                dialogState,
                focusRequesterState,
                theme,
                source,
                stringContext
            )
        }
    }
}
