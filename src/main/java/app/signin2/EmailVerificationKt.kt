/*
 * Runs the email-verification step of sign-in. It shows a header with the address, a button that
 * opens a mail app, and a surface that can be tapped anywhere. EmailVerificationScreen asks
 * Firebase whether the current user's email is verified through its local checkVerification, which
 * is started only by startCheck. startCheck is gated by a VerificationCheckGuard, so no check
 * starts while one is marked running or after success. Once verificationEmailSent is true, checks
 * are requested at once, on each resume, every five seconds while resumed, and on tap. A verified
 * result routes to onboarding or to plan selection depending on source, and a missing account may
 * route back to login through navigateBackToLogin.
 */
package app.signin2

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.backup.DrawableIds
import app.backup.StringResources
import app.compose.util.localizedContext
import app.compose.util.localizedString
import app.core.isCancellation
import app.core.lastVerificationEmailSettings
import app.log.Logger3
import app.navigation.AuthRoutes
import app.navigation.LocalNavController2
import app.navigation.OnboardingRouter
import app.signin.RetryBackoff
import app.signin.SmartbarDialogs
import app.signin.VerificationCheckGuard
import app.signin.VerificationStatus
import app.theme.secondaryTextStyle
import app.ui.showToastLong
import com.syrono.ai.keyboard.usecases.SignInTimedOut
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Locale

/**
 * Header of the verification screen: mail icon, title and, when known, the address the mail went to.
 */
@Composable
fun EmailVerificationHeader(context: Context, email: String) {
    Column(
        modifier = Modifier.padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Color.Unspecified as tint draws the drawable in its own colors instead of tinting it.
        Icon(
            painter = painterResource(DrawableIds.unread_email),
            contentDescription = "Quillpad",
            modifier = Modifier.size(75.dp).align(Alignment.CenterHorizontally),
            tint = Color.Unspecified,
        )
        Text(
            text = localizedString(StringResources.confirm_email),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
            style = MaterialTheme.typography.headlineMedium,
        )
        // A blank address, such as before the screen's effect has read it from the current user,
        // or for a user with no email, leaves out the second line.
        if (!email.isBlank()) {
            Text(
                text = localizedString(StringResources.verify_email_sent_to, email),
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
                textAlign = TextAlign.Center,
                style = secondaryTextStyle(),
            )
        }
    }
}

@Composable
fun EmailVerificationScreen(source: String) {
    val navController = LocalNavController2.current
    val context = LocalContext.current
    val res = localizedContext()
    // Only used as a key of the effect that re-reads userEmail.
    val lastEmailSettings = lastVerificationEmailSettings()
    val emailSettingsContext = context.applicationContext
    val appRepository = AppResolver.appRepository(emailSettingsContext)
    val coroutineScope = rememberCoroutineScope()

    var verificationLink by remember { mutableStateOf("") }
    var userEmail by remember { mutableStateOf("") }
    var cooldownStartMs by remember { mutableLongStateOf(0L) }
    var verificationEmailSent by remember { mutableStateOf(false) }
    val checkGuard = remember { VerificationCheckGuard() }
    var infoDialogVisible by remember { mutableStateOf(false) }
    var emailVerificationStatus by remember { mutableStateOf(VerificationNotice.NONE) }
    // Already verified but onboarding not finished yet: the check can complete the sign-in.
    var emailAlreadyVerified by remember {
        // The preferences are read only when this state is first remembered, so later onboarding
        // changes do not update the flag.
        val prefs by AppResolver.onboardingPrefs(context)
        val currentUser = Firebase.auth.currentUser
        mutableStateOf(
            if (currentUser != null) {
                val isGuest = SmartbarDialogs.isGuestAccount(currentUser)
                val emailVerified = currentUser.isEmailVerified
                val onboardingCompleted = prefs.hasCompletedOnboarding()
                // Example: a non-guest, verified user who has not finished onboarding gives true;
                // a guest or an unverified user gives false.
                !isGuest && emailVerified && !onboardingCompleted
            } else {
                false
            }
        )
    }
    var cooldownDurationMs by remember { mutableLongStateOf(0L) }
    // Serves as the "now" for the cooldown and is advanced by the ticking effect, so each tick
    // recomposes and lowers remainingCooldown.
    var lastCheckAtMs by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val remainingCooldown = RetryBackoff.remainingCooldown(lastCheckAtMs, cooldownStartMs, cooldownDurationMs)

    // The selector intent opens whichever app handles the email category; NEW_TASK is added
    // because it is started from the composition's context.
    val promptToOpenMailApp = remember { Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    // Queried once per composition, so a mail app installed while the screen is open is not
    // noticed.
    val hasMailApp: Boolean = remember {
        val pm = context.packageManager
        val resList = pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL), 0)
        resList.isNotEmpty()
    }

    // Resolves a VerificationStatus on the IO dispatcher under a 10-second cap. A null status
    // means a timeout or an error; timedOut separates the two for analytics and for notices.
    suspend fun checkVerification(trigger: String, linkApplied: Boolean?) {
        var timedOut = false
        val status: VerificationStatus? = try {
            val result = withContext(Dispatchers.IO) {
                withTimeoutOrNull(10_000L) {
                    // With no signed-in user, the result is NO_ACCOUNT and no network call is
                    // made.
                    val user = Firebase.auth.currentUser ?: return@withTimeoutOrNull VerificationStatus.NO_ACCOUNT
                    // reload refreshes the cached user from the server; without it isEmailVerified
                    // would keep its value from sign-in.
                    user.reload().await()
                    if (user.isEmailVerified) VerificationStatus.VERIFIED else VerificationStatus.NOT_VERIFIED
                }
            }
            if (result == null) {
                timedOut = true
            }
            result
        } catch (e: Exception) {
            // Cancellation is rethrown, so leaving the screen ends the check instead of logging it
            // as a failure.
            if (isCancellation(e)) {
                throw e
            }
            Logger3.error(e, "Email verification check failed")
            // SignInTimedOut is counted as a timeout even though the status stays null.
            if (e is SignInTimedOut) {
                timedOut = true
            }
            null
        }

        // Example: VERIFIED logs "verified"; null after the 10 s cap logs "timeout"; any other
        // exception logs "error".
        val resultLabel = status?.name?.lowercase(Locale.ROOT) ?: if (timedOut) "timeout" else "error"
        AnalyticsFacade.logEvent(
            "verify_check",
            mapOf(
                "result" to resultLabel,
                "trigger" to trigger,
                "link_applied" to (linkApplied?.toString() ?: "none"),
            ),
        )
        if (status == VerificationStatus.VERIFIED) {
            // Once marked, startCheck starts no further checks.
            checkGuard.markVerified()
        }
        if (status != VerificationStatus.VERIFIED) {
            // Every result other than VERIFIED clears the flag, including errors and timeouts.
            emailAlreadyVerified = false
        }
        when (status) {
            null -> {
                // A silent check on resume only reports a failure when it timed out.
                if (trigger != "resume" || timedOut) {
                    emailVerificationStatus = VerificationNotice.CHECK_FAILED
                }
            }
            VerificationStatus.VERIFIED -> {
                AppResolver.serverAnalytics(context).value.trackMilestone("email_verified")
                AnalyticsFacade.logEvent(
                    "login_success",
                    mapOf(
                        "email_verified_on_this_session" to true,
                        "is_auto" to (trigger != "tap"),
                        "source" to "email",
                    ),
                )
                AppResolver.serverAnalytics(context).value.trackMilestone("login_success")
                // The three subscription sources return to plan selection. Every other source
                // replaces the whole graph with the onboarding start, so Back cannot return here.
                if (source != "LOGIN_SOURCE_SUBSCRIPTION" &&
                    source != "LOGIN_SOURCE_SUBSCRIPTION_EMAIL" &&
                    source != "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE"
                ) {
                    navController.navigate(OnboardingRouter.startRoute(context, AppResolver.onboardingPrefs(context).value)) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                } else {
                    res.showToastLong(StringResources.successfully_logged_in_buy_subscription, context, 0)
                    // popBackStack returns false when selectPlan is not on the stack; the screen
                    // is then opened, and launchSingleTop keeps it from being stacked twice.
                    if (!navController.popBackStack("selectPlan", false)) {
                        navController.navigate("selectPlan") { launchSingleTop = true }
                    }
                }
            }
            VerificationStatus.NOT_VERIFIED -> {
                // Checks triggered by resume leave the notice unchanged when not verified, so
                // background polling shows no message.
                if (trigger == "tap") {
                    emailVerificationStatus = VerificationNotice.NOT_VERIFIED
                }
                if (trigger == "link") {
                    // Example: linkApplied true but still unverified gives NOT_VERIFIED; false or
                    // null gives LINK_EXPIRED.
                    emailVerificationStatus = if (linkApplied == true) VerificationNotice.NOT_VERIFIED else VerificationNotice.LINK_EXPIRED
                }
            }
            VerificationStatus.NO_ACCOUNT -> {
                emailVerificationStatus = if (linkApplied == true) VerificationNotice.VERIFIED_ELSEWHERE else VerificationNotice.LINK_EXPIRED
                if (linkApplied == null) {
                    // Navigation back happens only when linkApplied is null, which is the case for
                    // every check started through startCheck.
                    navigateBackToLogin(navController, source)
                }
            }
        }
    }

    // Starts a check only after the email was sent, before success and while none is marked
    // running; otherwise the call does nothing.
    fun startCheck(trigger: String) {
        if (verificationEmailSent && !checkGuard.isVerified() && !checkGuard.isRunning()) {
            // Marked before launching, so a second call in the same frame already sees a check
            // running.
            checkGuard.setRunning(true)
            coroutineScope.launch {
                try {
                    checkVerification(trigger, null)
                } finally {
                    // Runs on success, failure and cancellation; without it the guard would stay
                    // running and block all later checks.
                    checkGuard.setRunning(false)
                }
            }
        }
    }

    LaunchedEffect(source) {
        // Drops the already-verified flag if the user has signed out by the time the effect runs.
        emailAlreadyVerified = emailAlreadyVerified && Firebase.auth.currentUser != null
    }

    LaunchedEffect(lastEmailSettings, appRepository) {
        userEmail = Firebase.auth.currentUser?.email.orEmpty()
    }

    // Ticks the clock while a resend cooldown is running.
    LaunchedEffect(remainingCooldown > 0) {
        // Re-reads the cooldown on each pass. When it reaches zero the loop ends and the key flips
        // to false; the restarted effect then exits at once.
        while (RetryBackoff.remainingCooldown(lastCheckAtMs, cooldownStartMs, cooldownDurationMs) > 0) {
            delay(1000L)
            lastCheckAtMs = System.currentTimeMillis()
        }
    }

    LaunchedEffect(verificationEmailSent) {
        if (verificationEmailSent) {
            // Asks for a first check immediately once the email is marked sent.
            startCheck("resume")
        }
    }

    // The observer is created once per lifecycleOwner; rememberUpdatedState lets it call the
    // startCheck of the latest composition rather than the first.
    val currentStartCheck by rememberUpdatedState(::startCheck)
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                currentStartCheck("resume")
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a lifecycle that outlives this screen from
        // calling into it.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    DisposableEffect(Unit) {
        onDispose { }
    }

    LaunchedEffect(verificationEmailSent) {
        if (!verificationEmailSent) return@LaunchedEffect
        // repeatOnLifecycle cancels the loop when the screen drops below RESUMED and restarts it
        // on return, so each run waits 5 s before its first check.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            while (true) {
                delay(5000L)
                startCheck("resume")
            }
        }
    }

    Scaffold { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).clickable { startCheck("tap") },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            EmailVerificationHeader(context, userEmail)
            if (hasMailApp) {
                // Only shown when the query above found an activity for the email category.
                TextButton(onClick = { context.startActivity(promptToOpenMailApp) }) {
                    Icon(painter = painterResource(DrawableIds.unread_email), contentDescription = null)
                }
            }
        }
    }
}

/**
 * Returns to the login screen: pops back when it is directly underneath, otherwise opens it for [source].
 */
fun navigateBackToLogin(navController: NavController, source: String) {
    // The route pattern must match the login destination exactly; only then is a plain pop enough.
    if (navController.previousBackStackEntry?.destination?.route == "login/{source}") {
        navController.popBackStack()
        return
    }
    // launchSingleTop keeps a login screen already on top from being stacked again.
    navController.navigate(AuthRoutes.login(source)) { launchSingleTop = true }
}
