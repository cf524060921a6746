/*
 * Builds the Compose sign-in and sign-up screen, which offers Google sign-in and an email/password
 * form, and ties it to SignInViewModel, analytics and navigation. LoginScreen owns the form values
 * and busy flags as Compose state and hands them as MutableState to top-level helpers that read
 * and flip them. LaunchedEffects keyed on those flags drive the account check, toasts and the
 * reaction to auth changes. Google sign-in goes through startGoogleSignIn to the legacy Google
 * intent. Outcomes from the credential path arrive via viewModel.credentialOutcome and go to
 * handleCredentialOutcome, which falls back to the legacy intent on fallback or failure. A
 * watchdog job, rescheduled on resume and on window focus, waits for a pending credential request
 * and is cancelled when the lifecycle effect is disposed.
 */
package app.signin2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import app.analytics.Analytics
import app.compose.LinkifiedText
import app.compose.appPreferences
import app.compose.rememberDerivedState
import app.lazyAuthSession
import app.lazyOnboardingState
import app.lazyServerAnalytics
import app.locale.localizedStringResource
import app.locale.rememberLocalizedContext
import app.navigation.AppPreferences
import app.navigation.AuthRoutes
import app.navigation.LocalNavController
import app.navigation.OnboardingRouter
import app.signin.AuthCancelled
import app.signin.AuthFailure
import app.signin.AuthFallback
import app.signin.AuthSession
import app.signin.AuthSuccess
import app.signin.CredentialDiagnostics
import app.signin.CredentialOutcome
import app.signin.CredentialRoute
import app.signin.GoogleCredentialClient
import app.signin.SignInViewModel
import app.theme.AppColors
import app.theme.AppTextStyles
import app.ui.buttons.LoadingButton
import app.ui.dialogs.ConfirmDialogContent
import app.ui.effects.OnScreenShown
import app.ui.fields.PasswordVisibilityToggle
import app.util.isValidEmail
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starting value of the email field. The rememberSaveable state begins from it, and prefillForm
 * may then change it in a LaunchedEffect after the first composition.
 */
private val DEFAULT_FORM_EMAIL = ""

/**
 * Starting value of the password field. The password state uses plain remember, unlike email and
 * name, so a typed password is not restored when the screen is recreated.
 */
private val DEFAULT_FORM_PASSWORD = ""

/**
 * Reports one fallback from the credential path to the legacy Google flow. It sends a single
 * analytics event that merges fixed fields, tracker params and, when present, diagnostics params.
 * It then bumps server counters: google_cm_fallback on every call, plus
 * google_cm_fallback_provider_config only when reason is exactly "provider_configuration".
 * Example: the reason "failure:IOException" bumps only the first counter.
 */
private fun logCredentialFallback(
    context: Context,
    viewModel: SignInViewModel,
    reason: String,
    elapsedMs: Long?,
    diagnostics: CredentialDiagnostics?,
) {
    Analytics.logEvent(
        "google_credential_manager_fallback",
        buildMap<String, Any?> {
            put("source", "google")
            put("reason", reason)
            put("elapsed_ms", elapsedMs)
            // putAll runs after the fixed keys, so a tracker param with the same key as source,
            // reason or elapsed_ms replaces it; diagnostics params, added last, override both.
            putAll(viewModel.tracker.analyticsParams())
            if (diagnostics != null) {
                putAll(diagnostics.asAnalyticsParams())
            }
        },
    )
    // The lazy holder is looked up on every call; reading value creates the server analytics
    // instance on first use.
    val serverAnalytics = lazyServerAnalytics(context).value
    serverAnalytics.incrementCounter("google_cm_fallback")
    if (reason == "provider_configuration") {
        serverAnalytics.incrementCounter("google_cm_fallback_provider_config")
    }
}

/**
 * Shows the right-aligned forgot-password link only when visible is true, and the caller passes
 * true only in sign-in mode. When hidden, a 32dp spacer takes its place, so a gap stays above the
 * submit button in both modes. isLoading only halves the link's alpha; the link still responds to
 * taps.
 */
@Composable
private fun ForgotPasswordScreen(
    modifier: Modifier = Modifier.fillMaxWidth(),
    onClick: () -> Unit,
    visible: Boolean,
    isLoading: Boolean,
) {
    if (visible) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            Surface(
                onClick = onClick,
                modifier = Modifier.padding(top = 4.dp),
                color = Color.Transparent,
            ) {
                Text(
                    text = localizedStringResource(R.string.forgot_password),
                    color = AppColors.accent.copy(alpha = if (isLoading) 0.5f else 1f),
                    style = AppTextStyles.bodySmall,
                )
            }
        }
    } else {
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * The two spacers have equal weight, so the remaining width is split evenly into two 1dp lines on
 * either side of the "or" label.
 */
@Composable
private fun OrDivider() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.weight(1f).height(1.dp).background(AppColors.divider, RectangleShape))
        Text(
            text = localizedStringResource(R.string.or),
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(Modifier.weight(1f).height(1.dp).background(AppColors.divider, RectangleShape))
    }
}

/**
 * Wraps LoadingButton at full width and 56dp height. Its onClick wrapper drops taps while
 * isLoading is true, separately from enabled, which the caller sets to false while Google sign-in
 * is busy.
 */
@Composable
private fun AuthSubmitButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    isLoading: Boolean,
) {
    LoadingButton(
        text = text,
        onClick = { if (!isLoading) onClick() },
        modifier = modifier.fillMaxWidth().height(56.dp),
        enabled = enabled,
        isLoading = isLoading,
        cornerRadius = 12.dp,
    )
}

/**
 * Shows the terms-and-privacy sentence, with two phrases turned into links. linkTexts and urls are
 * paired by position, so the two lists must stay in the same order and have the same length.
 */
@Composable
private fun TermsAndPrivacyNotice() {
    Row(
        modifier = Modifier.padding(top = 12.dp, bottom = 6.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LinkifiedText(
            modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
            text = localizedStringResource(R.string.by_countinue_agree_terms_privacy),
            linkTexts = listOf(
                localizedStringResource(R.string.sign_in_terms_link),
                localizedStringResource(R.string.sign_in_privacy_link),
            ),
            urls = listOf(
                "https://www.keyly.example/terms-and-conditions",
                "https://www.keyly.example/privacy-policy",
            ),
            fontSize = 14.sp,
        )
    }
}

/**
 * Routes one CredentialOutcome from the view model. For a late outcome, only a success arriving
 * while neither the email flow nor the Google flow is busy falls through to normal handling; every
 * other late outcome is logged with a label and dropped. On normal handling, a success logs and
 * finishes sign-in on Dispatchers.IO, and a cancellation only logs. A fallback or failure logs a
 * fallback, marks the flow as credential_manager_fallback, sets Google busy and launches the
 * legacy Google intent.
 */
private fun handleCredentialOutcome(
    outcome: CredentialOutcome,
    flowViewModel: SignInViewModel,
    viewModel: SignInViewModel,
    authSession: Lazy<AuthSession>,
    navController: NavHostController,
    context: Context,
    localizedContext: Context,
    googleSignInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    emailBusy: MutableState<Boolean>,
    googleBusy: MutableState<Boolean>,
    googleSignInStartedAt: MutableState<Long?>,
    toastMessage: MutableState<String?>,
    source: String,
    scope: CoroutineScope,
) {
    val result = outcome.result
    if (outcome.isLate) {
        val isSuccess = result is AuthSuccess
        // A late result is only reported, unless it is a success nothing else is handling.
        if (!isSuccess || isEmailBusy(emailBusy) || isGoogleBusy(googleBusy)) {
            // Labels the late result for analytics. Example: an AuthFallback with reason "x" gives
            // "fallback:x", and an AuthFailure carrying an IOException gives
            // "failure:IOException".
            val resultLabel = when (result) {
                is AuthSuccess -> "success"
                AuthCancelled -> "cancelled"
                is AuthFallback -> "fallback:" + result.reason
                is AuthFailure -> "failure:" + result.error.javaClass.simpleName
            }
            Analytics.logEvent(
                "google_credential_manager_late_outcome",
                mapOf(
                    "source" to "google",
                    "result" to resultLabel,
                    "elapsed_ms" to outcome.elapsedMs,
                ) + outcome.diagnostics.asAnalyticsParams(),
            )
            return
        }
    }
    when (result) {
        is AuthSuccess -> {
            Timber.d("<<<<Auth CredentialManager email=" + result.email + " displayName=" + result.displayName)
            Analytics.logEvent(
                "got_data_from_google_sign_in",
                mapOf(
                    "is_success" to true,
                    "error_message" to "",
                    "google_flow" to flowViewModel.googleFlow,
                    "elapsed_ms" to outcome.elapsedMs,
                ) + outcome.diagnostics.asAnalyticsParams(),
            )
            // A missing display name becomes an empty string before it is passed on.
            val idToken = result.idToken
            val displayName = result.displayName ?: ""
            // The busy flag and the start time are set before the coroutine is launched, so the
            // stalled and settled derived states measure from this moment.
            setGoogleBusy(googleBusy, true)
            googleSignInStartedAt.value = System.currentTimeMillis()
            // Runs on Dispatchers.IO inside the composition's scope. finishGoogleSignIn is handed
            // the Google busy, toast and start-time states, and it receives viewModel and
            // flowViewModel separately.
            scope.launch(Dispatchers.IO) {
                finishGoogleSignIn(
                    context, scope, idToken, displayName, viewModel, flowViewModel, navController, source,
                    localizedContext, googleBusy, toastMessage, googleSignInStartedAt,
                )
            }
        }
        // A cancellation only logs a login_error event; the Google busy flag and the start time
        // are left as they are.
        AuthCancelled -> {
            Analytics.logEvent(
                "login_error",
                mapOf(
                    "source" to "google",
                    "error_message" to "credential_manager_cancelled",
                    "google_error" to "cancelled",
                    "elapsed_ms" to outcome.elapsedMs,
                    "google_flow" to flowViewModel.googleFlow,
                ) + outcome.diagnostics.asAnalyticsParams(),
            )
        }
        is AuthFallback -> {
            Timber.d("<<<<Auth CredentialManager fallback: " + result.reason)
            // The fallback reason reaches analytics unchanged, so "provider_configuration" here
            // also bumps the provider-config counter.
            logCredentialFallback(context, viewModel, result.reason, outcome.elapsedMs, outcome.diagnostics)
            flowViewModel.updateGoogleFlow("credential_manager_fallback")
            setGoogleBusy(googleBusy, true)
            launchLegacyGoogleSignIn(viewModel, context, googleSignInLauncher, flowViewModel, authSession)
        }
        is AuthFailure -> {
            // The exception is sent to Crashlytics first. After that, a failure follows the same
            // path as a fallback, with the reason built as "failure:" plus the exception's simple
            // class name.
            FirebaseCrashlytics.getInstance().recordException(result.error)
            Timber.d("<<<<Auth CredentialManager failure, falling back: " + result.error)
            logCredentialFallback(
                context,
                viewModel,
                "failure:" + result.error.javaClass.simpleName,
                outcome.elapsedMs,
                outcome.diagnostics,
            )
            flowViewModel.updateGoogleFlow("credential_manager_fallback")
            setGoogleBusy(googleBusy, true)
            launchLegacyGoogleSignIn(viewModel, context, googleSignInLauncher, flowViewModel, authSession)
        }
    }
}

/**
 * Acts only while the current destination route is "login/{source}", so a call made after the
 * screen has left the top of the stack does nothing. Any source other than the three subscription
 * sources navigates to OnboardingRouter.nextRoute and clears the back stack up to and including
 * the graph itself. The three subscription sources show a toast prompting the purchase and pop
 * back to the previous screen.
 */
private fun navigateAfterLogin(
    navController: NavHostController,
    source: String,
    context: Context,
    localizedContext: Context,
) {
    if (navController.currentBackStackEntry?.destination?.route != "login/{source}") {
        return
    }
    if (source != "LOGIN_SOURCE_SUBSCRIPTION" &&
        source != "LOGIN_SOURCE_SUBSCRIPTION_EMAIL" &&
        source != "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE"
    ) {
        val onboardingState = lazyOnboardingState(context)
        navController.navigate(OnboardingRouter.nextRoute(context, onboardingState.value)) {
            popUpTo(navController.graph.id) { inclusive = true }
        }
        return
    }
    Toast.makeText(
        context,
        localizedContext.getString(R.string.successfully_logged_in_buy_subscription),
        Toast.LENGTH_SHORT,
    ).show()
    navController.popBackStack()
}

/**
 * Sets isSending to true synchronously, before launching, so the submit button shows loading on
 * the same frame as the tap. The remote config flag is read on every tap and logged, and then
 * performEmailVerificationSend runs in scope. isSending is never reset here; the caller's
 * onFinished clears it.
 */
private fun sendVerificationEmail(
    scope: CoroutineScope,
    isSending: MutableState<Boolean>,
    context: Context,
    localizedContext: Context,
    navController: NavHostController,
    source: String,
    prefs: AppPreferences,
    email: String,
    displayName: String,
    onFinished: () -> Unit,
) {
    isSending.value = true
    val fromServer = FirebaseRemoteConfig.getInstance().getBoolean("frc_send_verify_email_from_syrono_server")
    Analytics.logEvent("sending_email_verification", mapOf("is_from_syrono_server" to fromServer))
    scope.launch {
        performEmailVerificationSend(
            context, displayName, email, fromServer, localizedContext, onFinished, navController, source, prefs,
        )
    }
}

/**
 * Saves the email, display name and send time to preferences, then navigates to the email
 * verification route for source. The writes come before the navigation, so the verification screen
 * can find the data when it opens.
 */
private fun storePendingVerification(
    email: String,
    displayName: String,
    navController: NavHostController,
    source: String,
    prefs: AppPreferences,
    sentAt: Long,
) {
    prefs.emailVerification.email.set(email)
    prefs.emailVerification.displayName.set(displayName)
    prefs.emailVerification.sentAt.set(sentAt, true)
    navController.navigate(AuthRoutes.emailVerification(source))
}

/**
 * The prompt and the action text swap with the mode. The whole row is one click target with the
 * Button role and at least the minimum touch size. Its click label is the action text, so
 * accessibility services announce "sign in" or "sign up".
 */
@Composable
private fun AuthModeToggle(
    modifier: Modifier,
    isSignUp: Boolean,
    onClick: () -> Unit,
) {
    val prompt = localizedStringResource(
        if (isSignUp) R.string.already_have_an_account else R.string.don_t_have_an_account
    )
    val action = localizedStringResource(if (isSignUp) R.string.sign_in else R.string.sign_up)
    Row(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClickLabel = action, role = Role.Button, onClick = onClick)
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = prompt, style = AppTextStyles.bodySmall)
        Text(text = action, color = AppColors.accent, style = AppTextStyles.bodySmall)
    }
}

/**
 * The message resource is formatted with the "continue with Google" string as its argument. The
 * LaunchedEffect is keyed on the error value, so a different error is announced again, while an
 * equal error value is not. The reset link depends only on canResetPassword; the support link also
 * needs the remote config flag passed in as supportEnabled.
 */
@Composable
private fun EmailAuthErrorSection(
    emailAuthError: EmailAuthError,
    supportEnabled: Boolean,
    onResetPassword: () -> Unit,
    onContactSupport: () -> Unit,
) {
    val message = localizedStringResource(
        emailAuthError.messageRes,
        localizedStringResource(R.string.continue_with_google),
    )
    val view = LocalView.current
    LaunchedEffect(emailAuthError) {
        view.announceForAccessibility(message)
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 8.dp, end = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth().testTag("email_auth_error"),
            color = AppColors.error,
            style = AppTextStyles.bodySmall,
        )
        if (emailAuthError.canResetPassword) {
            TaggedTextButton(
                text = localizedStringResource(R.string.reset_password),
                tag = "reset_password_inline",
                onClick = onResetPassword,
            )
        }
        if (emailAuthError.canContactSupport && supportEnabled) {
            TaggedTextButton(
                text = localizedStringResource(R.string.contact_support),
                tag = "contact_support_inline",
                onClick = onContactSupport,
            )
        }
    }
}

/**
 * Every border colour, including the error one, is transparent, and every container uses the same
 * field background, so an error is not shown by a border. The supporting text carries the message.
 * Disabled text is drawn transparent.
 */
@Composable
private fun authFieldColors() = OutlinedTextFieldDefaults.colors(
    disabledTextColor = Color.Transparent,
    focusedContainerColor = AppColors.fieldBackground,
    unfocusedContainerColor = AppColors.fieldBackground,
    disabledContainerColor = AppColors.fieldBackground,
    errorContainerColor = AppColors.fieldBackground,
    focusedBorderColor = Color.Transparent,
    unfocusedBorderColor = Color.Transparent,
    disabledBorderColor = Color.Transparent,
    errorBorderColor = Color.Transparent,
)

/**
 * isError and the supporting text both follow errorRes; null gives neither. The Done key only
 * hides the keyboard and never submits the form.
 */
@Composable
fun EmailField(
    email: String,
    onEmailChange: (String) -> Unit,
    modifier: Modifier,
    errorRes: Int?,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = authFieldColors()
    val supportingText: (@Composable () -> Unit)? =
        if (errorRes == null) null else { { Text(localizedStringResource(errorRes)) } }
    OutlinedTextField(
        value = email,
        onValueChange = onEmailChange,
        modifier = modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp).fillMaxWidth(),
        textStyle = AppTextStyles.bodyMedium,
        label = { Text(localizedStringResource(R.string.email)) },
        supportingText = supportingText,
        isError = errorRes != null,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
    )
}

/**
 * Shows a right-aligned skip link. The Surface uses Color.Unspecified as its colour, and onClick
 * is passed straight through.
 */
@Composable
fun SkipLoginButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        Surface(
            onClick = onClick,
            modifier = Modifier,
            color = Color.Unspecified,
        ) {
            Text(text = localizedStringResource(R.string.skip), style = AppTextStyles.bodySmall)
        }
    }
}

/**
 * The button stays clickable while isLoading is true; only its content changes to a 20dp spinner.
 * Any guard against repeated taps must live in onSignInWithGoogle. The gradient brush is drawn
 * behind the button with the same 12dp shape, and the container is transparent so the gradient
 * shows through.
 */
@Composable
private fun SocialSignInSection(
    modifier: Modifier,
    isLoading: Boolean,
    onSignInWithGoogle: () -> Unit,
) {
    val textColor = AppColors.outline
    val indicatorColor = AppColors.outline
    Button(
        onClick = onSignInWithGoogle,
        modifier = modifier
            .padding(start = 0.dp, top = 32.dp, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth()
            .background(AppColors.buttonBrush, RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = indicatorColor,
                strokeWidth = 2.dp,
            )
        } else {
            Text(text = localizedStringResource(R.string.continue_with_google), color = textColor)
        }
    }
}

/**
 * A transparent text link with a test tag, so UI tests can find each inline action by its tag.
 */
@Composable
private fun TaggedTextButton(
    text: String,
    tag: String,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.padding(top = 4.dp).testTag(tag),
        color = Color.Transparent,
    ) {
        Text(
            text = text,
            color = AppColors.accent,
            style = AppTextStyles.bodySmall,
        )
    }
}

/**
 * Same setup as EmailField but with a plain text keyboard; the Done key only hides the keyboard.
 */
@Composable
fun NameField(
    name: String,
    onNameChange: (String) -> Unit,
    modifier: Modifier,
    errorRes: Int?,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = authFieldColors()
    val supportingText: (@Composable () -> Unit)? =
        if (errorRes == null) null else { { Text(localizedStringResource(errorRes)) } }
    OutlinedTextField(
        value = name,
        onValueChange = onNameChange,
        modifier = modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp).fillMaxWidth(),
        textStyle = AppTextStyles.bodyMedium,
        label = { Text(localizedStringResource(R.string.name)) },
        supportingText = supportingText,
        isError = errorRes != null,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
    )
}

/**
 * The show-password state is saved across recreation, although the password itself is not.
 * PasswordVisibilityToggle receives the MutableState, and the visual transformation masks the text
 * whenever its value is false.
 */
@Composable
fun PasswordField(
    password: String,
    onPasswordChanged: (String) -> Unit,
    modifier: Modifier,
    errorRes: Int?,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val visible = rememberSaveable { mutableStateOf(false) }
    val colors = authFieldColors()
    val supportingText: (@Composable () -> Unit)? =
        if (errorRes == null) null else { { Text(localizedStringResource(errorRes)) } }
    OutlinedTextField(
        value = password,
        onValueChange = onPasswordChanged,
        modifier = modifier.padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp).fillMaxWidth(),
        textStyle = AppTextStyles.bodyMedium,
        label = { Text(localizedStringResource(R.string.password)) },
        trailingIcon = { PasswordVisibilityToggle(visible) },
        supportingText = supportingText,
        isError = errorRes != null,
        visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        singleLine = true,
        shape = RoundedCornerShape(8.dp),
        colors = colors,
    )
}

/**
 * Back presses and outside taps are ignored while isBusy is true; onConfirm is passed to the
 * content unconditionally, together with isBusy.
 */
@Composable
private fun ConfirmationDialog(
    isBusy: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Dialog(onDismissRequest = { if (!isBusy) onDismiss() }) {
        ConfirmDialogContent(onConfirm = onConfirm, isBusy = isBusy)
    }
}

/**
 * Lays out the app icon and a title that contains the app name, and paints only the app-name span
 * with a gradient. The first layout runs with bounds set to null; onTextLayout then stores the x
 * positions of the name's start and end. That change rebuilds the brush, and the title is
 * recomposed with a gradient aligned to the name.
 */
@Composable
private fun LoginHeader(isSignUp: Boolean) {
    Column(
        modifier = Modifier.padding(top = 2.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_syrono_inapp_icon),
            contentDescription = "Keyly",
            modifier = Modifier.width(60.dp).height(60.dp).size(60.dp).align(Alignment.CenterHorizontally),
            tint = Color.Unspecified,
        )
        val appName = localizedStringResource(R.string.app_name)
        val title = localizedStringResource(
            if (isSignUp) R.string.welcome_to_app else R.string.sign_in_to_app,
            appName,
        )
        // indexOf returns -1 when a translation does not contain the app name verbatim; then no
        // span is styled and no bounds are recorded. Example: for "Welcome to Abc" the start is 11
        // and the span covers offsets 11 up to 14.
        val appNameStart = title.indexOf(appName)
        // Horizontal bounds of the app name in the laid-out title; the gradient is placed over them.
        val appNameBounds = remember(title) { mutableStateOf<Pair<Float, Float>?>(null) }
        // Keyed on both the title and the bounds, so a mode switch (a new title) resets the bounds
        // to null through remember(title) and rebuilds the brush.
        val appNameBrush = remember(title, appNameBounds.value) { TitleGradientBrush(appNameBounds.value) }
        val annotatedTitle = buildAnnotatedString {
            append(title)
            if (appNameStart >= 0) {
                addStyle(SpanStyle(brush = appNameBrush), appNameStart, appNameStart + appName.length)
            }
        }
        Text(
            text = annotatedTitle,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            textAlign = TextAlign.Center,
            onTextLayout = { layout ->
                if (appNameStart >= 0) {
                    val end = appNameStart + appName.length
                    // Positions are in pixels within the text layout. mutableStateOf compares
                    // values structurally, so writing an equal pair on a later layout changes no
                    // state and causes no further recomposition.
                    appNameBounds.value =
                        layout.getHorizontalPosition(appNameStart, true) to layout.getHorizontalPosition(end, true)
                }
            },
            style = MaterialTheme.typography.headlineMedium,
        )
    }
}

/**
 * Entry composable for the login route. It owns all form, error, busy and account-check state and
 * passes the holders to top-level helpers. Effects keyed on that state run the account check,
 * toasts, auto-start and post-auth handling. The Google launcher, the credential-outcome effect
 * and the watchdog connect both Google paths back into the same busy and timestamp states.
 */
@Composable
fun LoginScreen(source: String) {
    val navController = LocalNavController.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val localizedContext = rememberLocalizedContext()
    val prefs by appPreferences()
    val authSession = lazyAuthSession(context.applicationContext)

    val email = rememberSaveable { mutableStateOf(DEFAULT_FORM_EMAIL) }
    val name = rememberSaveable { mutableStateOf("") }
    val password = remember { mutableStateOf(DEFAULT_FORM_PASSWORD) }
    LaunchedEffect(Unit) {
        // Runs once each time the screen enters composition, after the saved or default email and
        // name are already in place.
        prefillForm(prefs, name, email)
    }
    // Error states are saveable, so they are restored after recreation, while the busy flags below
    // use remember and are reset on recreation.
    val emailAuthError = rememberSaveable { mutableStateOf<EmailAuthError?>(null) }
    val googleErrorRes = rememberSaveable { mutableStateOf<Int?>(null) }
    val passwordErrorRes = rememberSaveable { mutableStateOf<Int?>(null) }
    val emailBusy = remember { mutableStateOf(false) }
    val googleBusy = remember { mutableStateOf(false) }
    val skipRequested = remember { mutableStateOf(false) }
    // The remote config value is read once, when this composition first runs; later config updates
    // are not seen until the screen is composed again.
    val supportEnabled = remember {
        FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_email_support_on_login")
    }
    val toastMessage = rememberSaveable { mutableStateOf<String?>(null) }
    val showToast = rememberSaveable { mutableStateOf(false) }
    // Restarts each time showToast flips, and showPendingToast receives the flag and the message
    // holder.
    LaunchedEffect(showToast.value) {
        showPendingToast(showToast, context, localizedContext, toastMessage)
    }
    // The screen starts in sign-up mode only for the onboarding source; every other source opens
    // in sign-in mode.
    val isSignUpMode = rememberSaveable { mutableStateOf(source == "LOGIN_SOURCE_ONBOARDING") }
    // Saveable so that the auto-start is consumed once: it is cleared before sign-in starts, and
    // the cleared value survives recreation.
    val autoStartGoogle = rememberSaveable { mutableStateOf(source == "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE") }

    // The same view model instance is passed below both as viewModel and as flowViewModel or
    // resultViewModel.
    val viewModel: SignInViewModel = viewModel { SignInViewModel() }
    val scope = rememberCoroutineScope()

    val showSkipButton = rememberDerivedState { shouldOfferSkip(source, authSession.value, prefs) }
    val accountCheckPending = rememberSaveable { mutableStateOf(false) }
    val accountCheckRequested = rememberSaveable { mutableStateOf(false) }
    val googleSignInStartedAt = rememberSaveable { mutableStateOf<Long?>(null) }
    val googleSignInFinishedAt = rememberSaveable { mutableStateOf<Long?>(null) }

    // Keyed on the boolean value, so the check restarts, and any previous run is cancelled, on
    // every change of accountCheckPending, including the change to false.
    LaunchedEffect(isAccountCheckPending(accountCheckPending)) {
        checkExistingAccount(
            navController, context, localizedContext, accountCheckPending, authSession, accountCheckRequested,
        )
    }
    // Also keyed on a boolean, so resumeAccountCheck runs again each time accountCheckRequested
    // flips.
    LaunchedEffect(accountCheckRequested.value) {
        resumeAccountCheck(
            viewModel, accountCheckRequested, context, accountCheckPending, emailBusy, googleBusy, authSession,
        )
    }
    LaunchedEffect(Unit) {
        onLoginScreenStarted()
    }
    OnScreenShown { trackLoginSource(context, source) }

    val googleSignInStalled = rememberDerivedState {
        isGoogleSignInStalled(googleSignInStartedAt.value, authSession.value)
    }
    val googleSignInSettled = rememberDerivedState {
        isGoogleSignInSettled(googleSignInStartedAt.value, googleSignInFinishedAt.value, authSession.value)
    }
    val isSignedIn = rememberDerivedState { authSession.value.isSignedIn }

    // Any change to one of the six keys cancels the running call and starts a new one.
    // onAuthStateChanged gets the current values together with the mutable holders, so it sees
    // both the snapshot that triggered it and live state.
    LaunchedEffect(
        googleSignInStalled.value,
        googleSignInSettled.value,
        isSignedIn.value,
        isEmailBusy(emailBusy),
        isGoogleBusy(googleBusy),
        accountCheckPending.value,
    ) {
        onAuthStateChanged(
            navController, emailBusy, googleBusy, accountCheckPending, isSignedIn.value, toastMessage,
            googleSignInStalled.value, source, context, localizedContext, googleSignInSettled.value, authSession,
            email, scope, googleSignInFinishedAt, prefs,
        )
    }

    // Results of the legacy Google intent come back here and go to handleLegacyGoogleResult with
    // the shared busy, start-time and toast states.
    val googleSignInLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleLegacyGoogleResult(
            result, viewModel, scope, viewModel, googleBusy, googleSignInStartedAt, context, navController, source,
            localizedContext, toastMessage,
        )
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val windowInfo = LocalWindowInfo.current

    val credentialOutcome = viewModel.credentialOutcome
    // Keyed on the outcome instance; a null outcome is skipped, and each new outcome object starts
    // a fresh handling.
    LaunchedEffect(credentialOutcome) {
        if (credentialOutcome != null) {
            handleCredentialOutcome(
                credentialOutcome, viewModel, viewModel, authSession, navController, context, localizedContext,
                googleSignInLauncher, emailBusy, googleBusy, googleSignInStartedAt, toastMessage, source, scope,
            )
        }
    }

    // Holds at most one watchdog job across recompositions; scheduling cancels the previous job
    // before storing a new one.
    val watchdog = remember { WatchdogJobHolder() }
    // The observer is re-registered if the lifecycle owner changes. Each ON_RESUME schedules the
    // watchdog, and disposal removes the observer and cancels any running watchdog.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                scheduleCredentialWatchdog(viewModel, viewModel, windowInfo, lifecycleOwner, watchdog, scope)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            cancelCredentialWatchdog(watchdog)
        }
    }
    LaunchedEffect(windowInfo) {
        // snapshotFlow emits only when the focus value changes, so the watchdog is scheduled on
        // each gain of window focus. Together with ON_RESUME this can schedule twice, but the
        // second call replaces the first job.
        snapshotFlow { windowInfo.isWindowFocused }.collect { focused ->
            if (focused) {
                scheduleCredentialWatchdog(viewModel, viewModel, windowInfo, lifecycleOwner, watchdog, scope)
            }
        }
    }

    LaunchedEffect(autoStartGoogle.value) {
        // Clearing the flag before starting keeps a restart of this effect from launching sign-in
        // a second time.
        if (autoStartGoogle.value) {
            autoStartGoogle.value = false
            startGoogleSignIn(
                viewModel, context, googleBusy, accountCheckPending, viewModel, accountCheckRequested,
                googleErrorRes, googleSignInLauncher, authSession,
            )
        }
    }

    Scaffold(modifier = Modifier.testTag("sign_in_screen")) { innerPadding ->
        val isSignUp = isSignUpMode.value
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
        ) {
            // Uses the derived state from shouldOfferSkip, so the skip link appears or disappears
            // as the session or preferences change.
            if (showSkipButton.value) {
                SkipLoginButton(onClick = {
                    skipLogin(viewModel, skipRequested, emailBusy, googleBusy, accountCheckRequested, authSession)
                })
            }
            LoginHeader(isSignUp = isSignUp)
            SocialSignInSection(
                modifier = Modifier,
                isLoading = isGoogleBusy(googleBusy),
                onSignInWithGoogle = {
                    startGoogleSignIn(
                        viewModel, context, googleBusy, accountCheckPending, viewModel, accountCheckRequested,
                        googleErrorRes, googleSignInLauncher, authSession,
                    )
                },
            )
            OrDivider()
            if (isSignUp) {
                NameField(
                    name = name.value,
                    onNameChange = { name.value = it },
                    modifier = Modifier,
                    errorRes = null,
                )
            }
            // Any edit to the email clears the inline auth error; editing the password does not.
            EmailField(
                email = email.value,
                onEmailChange = {
                    email.value = it
                    emailAuthError.value = null
                },
                modifier = Modifier,
                errorRes = null,
            )
            PasswordField(
                password = password.value,
                onPasswordChanged = { password.value = it },
                modifier = Modifier,
                errorRes = passwordErrorRes.value,
            )
            // The inline error block renders only while emailAuthError is non-null, and its reset
            // link opens the same route as the forgot-password link below.
            emailAuthError.value?.let { error ->
                EmailAuthErrorSection(
                    emailAuthError = error,
                    supportEnabled = supportEnabled,
                    onResetPassword = { openForgotPassword(navController, email, emailAuthError, source) },
                    onContactSupport = { contactSupport(context, localizedContext, email.value) },
                )
            }
            ForgotPasswordScreen(
                onClick = { openForgotPassword(navController, email, emailAuthError, source) },
                visible = !isSignUp,
                isLoading = isEmailBusy(emailBusy),
            )
            // Hides the keyboard first. Sign-up trims the email and name before sending the
            // verification email, and its finish callback clears emailBusy. Sign-in passes the raw
            // state holders to signInWithEmail. The button is disabled while Google sign-in is
            // busy.
            AuthSubmitButton(
                modifier = Modifier.padding(top = 16.dp),
                onClick = {
                    keyboardController?.hide()
                    if (isSignUp) {
                        sendVerificationEmail(
                            scope, emailBusy, context, localizedContext, navController, source, prefs,
                            email.value.trim(), name.value.trim(),
                        ) { setEmailBusy(emailBusy, false) }
                    } else {
                        signInWithEmail(
                            scope, context, localizedContext, navController, source, email, password,
                            emailAuthError, emailBusy,
                        )
                    }
                },
                enabled = !isGoogleBusy(googleBusy),
                text = localizedStringResource(if (isSignUp) R.string.sign_up else R.string.sign_in),
                isLoading = isEmailBusy(emailBusy),
            )
            // Switching mode keeps the typed email, name and password and clears only the inline
            // error.
            AuthModeToggle(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                isSignUp = isSignUp,
                onClick = {
                    isSignUpMode.value = !isSignUp
                    emailAuthError.value = null
                },
            )
            TermsAndPrivacyNotice()
        }
        // Shown while Google sign-in is considered stalled. Dismissing stamps the finish time,
        // which feeds the settled check. Confirming clears Google busy and the start time, the
        // input that the stall check reads.
        if (googleSignInStalled.value) {
            ConfirmationDialog(
                isBusy = isEmailBusy(emailBusy) || isGoogleBusy(googleBusy),
                onDismiss = { googleSignInFinishedAt.value = System.currentTimeMillis() },
                onConfirm = {
                    setGoogleBusy(googleBusy, false)
                    googleSignInStartedAt.value = null
                },
            )
        }
    }
}

/**
 * Does nothing when the view model has no pending credential request. Otherwise it cancels any
 * earlier job and launches awaitCredentialResult for that request id in the composition scope, so
 * only one watchdog waits at a time.
 */
private fun scheduleCredentialWatchdog(
    viewModel: SignInViewModel,
    resultViewModel: SignInViewModel,
    windowInfo: WindowInfo,
    lifecycleOwner: LifecycleOwner,
    watchdog: WatchdogJobHolder,
    scope: CoroutineScope,
) {
    val requestId = viewModel.pendingCredentialRequest
    if (requestId != null) {
        watchdog.job?.cancel()
        watchdog.job = scope.launch {
            awaitCredentialResult(viewModel, requestId, lifecycleOwner, windowInfo, resultViewModel)
        }
    }
}

/**
 * After a skip is accepted, further taps return silently. A skip is accepted only when neither
 * form is busy, the view model reports no sign-in in progress and the in-flight counter is zero or
 * below. It then clears accountCheckRequested, logs whether anonymous sign-in applies and sets
 * skipRequested. Every other case logs login_start_ignored; for example, a tap while emailBusy is
 * true.
 */
private fun skipLogin(
    viewModel: SignInViewModel,
    skipRequested: MutableState<Boolean>,
    emailBusy: MutableState<Boolean>,
    googleBusy: MutableState<Boolean>,
    accountCheckRequested: MutableState<Boolean>,
    authSession: Lazy<AuthSession>,
) {
    if (skipRequested.value) {
        return
    }
    if (!emailBusy.value && !googleBusy.value && !viewModel.isSignInInProgress) {
        // Skipping is ignored while a credential request is still running.
        if (GoogleCredentialClient.inFlightRequests.get() <= 0) {
            accountCheckRequested.value = false
            val anonymous = !authSession.value.isSignedIn && authSession.value.isAnonymousAvailable
            Analytics.logEvent("login_skip_clicked", mapOf("anonymous_sign_in" to anonymous))
            skipRequested.value = true
            return
        }
    }
    Analytics.logEvent("login_start_ignored", mapOf("source" to "skip"))
}

private fun openForgotPassword(
    navController: NavHostController,
    emailState: MutableState<String>,
    emailAuthError: MutableState<EmailAuthError?>,
    source: String,
) {
    val email = emailState.value.trim()
    Analytics.logEvent(
        "forgot_password_clicked",
        mapOf("source" to source, "email_prefilled" to isValidEmail(email)),
    )
    emailAuthError.value = null
    val prefilledEmail = if (!isValidEmail(email)) "" else email
    navController.navigate("forgotPassword?email=" + Uri.encode(prefilledEmail))
}

/**
 * Thin accessors over the shared MutableState flags. A read inside a composable or an effect key
 * subscribes to changes just like a direct .value read.
 */
private fun isEmailBusy(state: MutableState<Boolean>): Boolean = state.value

private fun setEmailBusy(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isGoogleBusy(state: MutableState<Boolean>): Boolean = state.value

private fun setGoogleBusy(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setAccountCheckPending(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isAccountCheckPending(state: MutableState<Boolean>): Boolean = state.value

private fun setAccountCheckRequested(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Starts Google sign-in only when Google is not busy, the view model reports no sign-in in
 * progress and no account check is pending; otherwise it logs login_start_ignored with flow and
 * tracker params. On start it clears accountCheckRequested and any Google error, and sets the flow
 * to legacy. It keeps the tracker running when it is already active (a concurrent tap) and resets
 * it otherwise. It then logs login_started, bumps the server counter and launches the legacy
 * intent.
 */
private fun startGoogleSignIn(
    viewModel: SignInViewModel,
    context: Context,
    googleBusy: MutableState<Boolean>,
    accountCheckPending: MutableState<Boolean>,
    flowViewModel: SignInViewModel,
    accountCheckRequested: MutableState<Boolean>,
    googleErrorRes: MutableState<Int?>,
    googleSignInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    authSession: Lazy<AuthSession>,
) {
    if (!isGoogleBusy(googleBusy) && !viewModel.isSignInInProgress && !isAccountCheckPending(accountCheckPending)) {
        var concurrentTap = false
        setAccountCheckRequested(accountCheckRequested, false)
        googleErrorRes.value = null
        try {
            // The variant is read only for its side effects and the result is discarded; any
            // exception is logged, so a failing lookup never stops sign-in.
            lazyServerAnalytics(context).value.readVariant("experiment_google_credential_manager")
        } catch (e: Exception) {
            Timber.w("[GoogleSignInExperiment] variant read failed: " + e.message)
        }
        flowViewModel.updateGoogleFlow("legacy")
        if (flowViewModel.googleFlow == "legacy" && viewModel.tracker.isActive()) {
            concurrentTap = true
        }
        if (!concurrentTap) {
            viewModel.tracker.reset()
        }
        val params = mapOf(
            "source" to "google",
            "google_flow" to flowViewModel.googleFlow,
            "credential_route" to CredentialRoute.resolve(Build.VERSION.SDK_INT, flowViewModel.googleFlow),
        ) + viewModel.tracker.analyticsParams()
        // listOfNotNull drops the pair when the tap is not concurrent, so params is sent
        // unchanged; otherwise concurrent_tap=true is added to the map.
        val concurrentTapParam = if (concurrentTap) "concurrent_tap" to true else null
        Analytics.logEvent("login_started", params + listOfNotNull(concurrentTapParam))
        lazyServerAnalytics(context).value.incrementCounter("login_started")
        launchLegacyGoogleSignIn(viewModel, context, googleSignInLauncher, flowViewModel, authSession)
        return
    }
    Analytics.logEvent(
        "login_start_ignored",
        mapOf("source" to "google", "google_flow" to flowViewModel.googleFlow) + viewModel.tracker.analyticsParams(),
    )
}

/**
 * Starts the tracker only when it is not already active, passing the application context as an
 * Application, or null when the cast fails. It builds sign-in options that request the email, an
 * ID token and the account id, and launches the resulting intent; the result arrives at the
 * launcher's callback in LoginScreen.
 */
private fun launchLegacyGoogleSignIn(
    viewModel: SignInViewModel,
    context: Context,
    googleSignInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    flowViewModel: SignInViewModel,
    authSession: Lazy<AuthSession>,
) {
    if (!viewModel.tracker.isActive()) {
        val applicationContext = context.applicationContext
        viewModel.tracker.start(applicationContext as? Application, flowViewModel.googleFlow)
    }
    // Reading value forces the lazy auth session to be created before the sign-in intent starts.
    authSession.value
    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        .requestId()
        .build()
    googleSignInLauncher.launch(GoogleSignIn.getClient(context, options).signInIntent)
}

/**
 * Cancels the current watchdog job and clears the holder, so the next scheduling starts with no
 * job; it does nothing when no job is stored.
 */
private fun cancelCredentialWatchdog(watchdog: WatchdogJobHolder) {
    watchdog.job?.cancel()
    watchdog.job = null
}
