/*
 * Acts as the sign-in submit action. It first cancels any pending job. It ignores the submit while
 * sign-in is finishing, and logs that case, or while a submit is already loading. Otherwise it
 * resets the error flag, trims the email, takes a snapshot of the fields, sets loading, and
 * launches EmailSignInAttempt in scope. Loading is set to true before the launch, so a second tap
 * before the coroutine starts is dropped. loadingState is handed to EmailSignInAttempt, and this
 * handler never sets it back to false.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.flow.ToneScope
import app.core.PrefsDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * onSubmit with validation and sign-in logic.
 */
class VerifyEmailSubmitHandler(
    private val navController: NavController,
    private val pendingJob: ToneScope?,
    private val context: Context,
    private val stringContext: Context,
    private val finishingSignInState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val emailState: MutableState<String>,
    private val rememberMeState: MutableState<Boolean>,
    private val nameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val authErrorState: MutableState<String?>,
    private val emailErrorState: MutableState<String?>,
    private val nameErrorState: MutableState<String?>,
    private val passwordErrorState: MutableState<String?>,
    private val generalErrorState: MutableState<String?>,
    private val source: String,
    private val scope: CoroutineScope,
    private val prefs: PrefsDelegate,
) : () -> Unit {

    override fun invoke() {
        // Cancellation happens before the guards, so even an ignored submit cancels the pending
        // job.
        pendingJob?.cancelPendingJob()
        
        // Guard: if finishing sign-in, ignore
        if (!finishingSignInState.value) {
            // Taps made while loading do nothing and, unlike the finishing case, are not logged.
            if (!loadingState.value) {
                errorState.value = false
                val emailValue = emailState.value
                
                val emailTrimmed = emailValue.trim()
                if (emailTrimmed != emailValue) {
                    emailState.value = emailTrimmed
                }
                
                // Values are read now, so edits made after tapping do not change the attempt that
                // is running.
                val rememberMeValue = rememberMeState.value
                val nameValue = nameState.value
                // The password is trimmed only for the attempt, and passwordState keeps what was
                // typed. The name is passed untrimmed.
                val passwordTrimmed = passwordState.value.trim()
                
                // The previous attempt's auth error is cleared before the new attempt starts.
                authErrorState.value = null
                loadingState.value = true
                
                scope.launch {
                    EmailSignInAttempt(
                        emailTrimmed,
                        nameValue,
                        passwordTrimmed,
                        rememberMeValue,
                        context,
                        stringContext,
                        emailErrorState,
                        loadingState,
                        nameErrorState,
                        passwordErrorState,
                        scope,
                        navController,
                        source,
                        prefs,
                        generalErrorState,
                        rememberMeState,
                        authErrorState,
                    ).run()
                }
            }
        } else {
            
            // The logged source is always the literal "email", not the handler's source field.
            app.analytics2.AnalyticsFacade.trackEvent("login_start_ignored", mapOf("source" to "email"))
        }
    }
}
