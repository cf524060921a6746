/*
 * Runs one email sign-in or sign-up attempt and reports its outcome only through the caller's
 * MutableState holders and analytics events. The form is validated first, and a field error ends
 * the attempt before authentication starts. Authentication then runs on the IO dispatcher. An
 * unverified user is handed to sendVerificationEmail, and a verified one is finished on the main
 * dispatcher. Exceptions go to handleSignInFailure, which maps known auth errors to an inline
 * SignInFieldErrors value or else records the exception and shows a generic message.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.compose.util.isCancellation
import app.compose.util.showErrorMessage
import app.analytics2.AnalyticsFacade
import app.analytics2.ServerAnalytics
import app.backup.AppResolver
import app.prefs.PrefsDelegate
import app.signin.AuthRepository
import app.signin2.SignInFieldErrors.ACCOUNT_DISABLED
import app.signin2.SignInFieldErrors.INVALID_EMAIL
import app.signin2.SignInFieldErrors.SIGNUP_COLLISION
import app.signin2.SignInFieldErrors.TOO_MANY_ATTEMPTS
import app.signin2.SignInFieldErrors.TOO_MANY_ATTEMPTS_SIGNUP
import app.signin2.SignInFieldErrors.WRONG_PASSWORD
import app.text.isValidEmail
import com.syrono.ai.keyboard.usecases.DeletedUserError
import com.syrono.ai.keyboard.usecases.ExistingAccountPasswordMismatch
import com.syrono.ai.keyboard.usecases.SignInTimedOut
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** One email sign-in or sign-up attempt. */
internal suspend fun emailSignInAttempt(
    trimmedEmail: String, submittedPassword: String, submittedName: String, wasRegistering: Boolean,
    context: Context, stringContext: Context, showFieldErrors: MutableState<Boolean>,
    isSignInLoading: MutableState<Boolean>, signInStartedAt: MutableState<Long>,
    verifyMailStarted: MutableState<Boolean>, scope: CoroutineScope, navController: L3.o_2,
    source: String, prefs: PrefsDelegate, reactivateDialog: MutableState<Boolean>,
    isForRegister: MutableState<Boolean>, emailAuthError: MutableState<SignInFieldErrors?>,
) {
    val validationErrors = SignUpFormValidator.validateSignUpForm(
        submittedPassword, submittedName, isValidEmail(trimmedEmail), wasRegistering,
    )

    // A non-null field error stops the attempt here: field errors are shown and the loading flag
    // is cleared, so authentication is never reached.
    if (validationErrors.fieldError() != null) {
        showFieldErrors.value = true
        isSignInLoading.value = false
        // A login_error event is logged only when the validation result carries a message
        // resource, while the validation-failed event is logged either way.
        validationErrors.errorMessageRes()?.let { errorRes ->
            AnalyticsFacade.logEvent("login_error", mapOf("error_message" to context.getString(errorRes), "source" to "pre_validation"))
        }
        AnalyticsFacade.logEvent("signup_validation_failed", mapOf("field" to validationErrors.fieldName(), "is_for_register" to wasRegistering))
        return
    } else {
        // Hides field errors once the form passes validation.
        showFieldErrors.value = false
    }

    AnalyticsFacade.logEvent("login_started", mapOf("source" to "email"))
    ServerAnalytics.trackEvent(AppResolver.serverAnalytics(context).value as ServerAnalytics, "login_started")
    if (wasRegistering) ServerAnalytics.trackEvent(AppResolver.serverAnalytics(context).value as ServerAnalytics, "email_signup_started")

    try {
        Kc.e_2.a.b("<<<<Auth SignedIn started")
        // Stamps the attempt start in epoch milliseconds; handleSignInFailure resets it to 0
        // unless the failure is SignInTimedOut.
        signInStartedAt.value = System.currentTimeMillis()
        verifyMailStarted.value = false
        withContext(Dispatchers.IO) {
            val user = AuthRepository.getInstance(context).signInWithEmail(
                scope, trimmedEmail, submittedPassword, submittedName,
            )
            Kc.e_2.a.b("<<<<Auth SignedIn user=$user")

            // Unverified users get a verification email, and on this path the lambda passed in is
            // what clears the loading flag.
            if (!user.isEmailVerified) {
                Kc.e_2.a.b("<<<<Auth sendVerificationEmail")
                sendVerificationEmail(scope, verifyMailStarted, context, stringContext, navController, source, prefs, trimmedEmail, submittedName) {
                    isSignInLoading.value = false
                }
            } else {
                AnalyticsFacade.logEvent("login_success", mapOf("email_verified_on_this_session" to false, "source" to "email"))
                ServerAnalytics.trackEvent(AppResolver.serverAnalytics(context).value as ServerAnalytics, "login_success")
                isSignInLoading.value = false
                Kc.e_2.a.b("<<<<Auth verified User")
                // Loading is cleared and success is logged before switching to the main dispatcher
                // for finishEmailSignIn.
                withContext(Dispatchers.Main) {
                    finishEmailSignIn(navController, context, stringContext, source)
                }
            }
        }
        // Success returns here, so the loading reset after the catch runs only after a handled
        // failure.
        return
    } catch (e: Exception) {
        handleSignInFailure(e, wasRegistering, stringContext, signInStartedAt, isForRegister, emailAuthError, reactivateDialog)
    }
    isSignInLoading.value = false
}

private fun handleSignInFailure(
    e: Exception, wasRegistering: Boolean, stringContext: Context,
    signInStartedAt: MutableState<Long>, isForRegister: MutableState<Boolean>,
    emailAuthError: MutableState<SignInFieldErrors?>, reactivateDialog: MutableState<Boolean>,
) {
    // A cancellation is rethrown before any state changes, so the caller's coroutine still sees it
    // and the loading reset after the catch is skipped.
    if (isCancellation(e)) throw e
    // A deleted user opens the reactivate dialog and returns early, leaving emailAuthError and
    // signInStartedAt unchanged.
    if (e is DeletedUserError) {
        reactivateDialog.value = true
        AnalyticsFacade.logEvent("show_reactivate_dialog", null)
        return
    }
    // ExistingAccountPasswordMismatch is logged by its cause's message, and the ?. call yields
    // null when there is no cause.
    val rootCause = if (e is ExistingAccountPasswordMismatch) e.cause else e
    AnalyticsFacade.logEvent("login_error", mapOf("error_message" to "Error From SignIn(context).execute()): ${rootCause?.message}"))
    // Order matters here, because the registering mismatch must be tested before the plain one.
    // For example, FirebaseTooManyRequestsException while registering gives
    // TOO_MANY_ATTEMPTS_SIGNUP, and a weak password or an unmatched error gives null.
    val signInFieldError = when {
        e is ExistingAccountPasswordMismatch && wasRegistering -> SIGNUP_COLLISION
        e is ExistingAccountPasswordMismatch -> WRONG_PASSWORD
        e is FirebaseAuthWeakPasswordException -> null
        e is FirebaseAuthInvalidCredentialsException && e.errorCode == "ERROR_INVALID_EMAIL" -> INVALID_EMAIL
        e is FirebaseAuthInvalidUserException && e.errorCode == "ERROR_USER_DISABLED" -> ACCOUNT_DISABLED
        e is FirebaseTooManyRequestsException -> if (wasRegistering) TOO_MANY_ATTEMPTS_SIGNUP else TOO_MANY_ATTEMPTS
        else -> null
    }
    if (signInFieldError != null) {
        // A sign-up collision switches the form out of register mode before the error is shown.
        if (signInFieldError == SIGNUP_COLLISION) {
            isForRegister.value = false
            AnalyticsFacade.logEvent("signup_collision_switched", null)
        }
        emailAuthError.value = signInFieldError
        AnalyticsFacade.logEvent(
            if (signInFieldError.offersPasswordReset()) "forgot_password_inline_shown" else "email_auth_error_inline_shown",
            mapOf("reason" to signInFieldError.reason()),
        )
    } else {
        // Errors with no inline mapping are sent to Crashlytics and shown through
        // showErrorMessage.
        FirebaseCrashlytics.getInstance().recordException(e)
        showErrorMessage(stringContext, e)
    }
    if (e !is SignInTimedOut) signInStartedAt.value = 0L
}
