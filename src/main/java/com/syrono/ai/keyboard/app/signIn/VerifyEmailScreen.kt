/*
 * Shows the confirm-your-email screen and runs the sign-in that follows it. VerifyEmailScreen
 * keeps the pending sign-up's e-mail, password and name in three states that loadSavedCredentials
 * fills, and hands them to verifyEmailContent, whose button runs checkEmailVerified on an IO
 * coroutine. A lifecycle observer starts verifyEmailStartUpdates polling on each ON_RESUME and
 * cancels it on ON_PAUSE; the retry counter, job holder and polling flag are shared with the
 * polling code. A separate effect passes e-mail links pending in AuthLinkHandler to
 * SignInSourceCollector. isBusy goes to both the link collector and the button, and disables the
 * button while true.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import app.signin.AuthLinkHandler
import app.signin.AuthStateFlags
import app.signin2.SignInSourceCollector
import app.signin2.VerifyState

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.usecases.AuthManager
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Draws the mail icon, the confirm-email title and an explanation line for the pending address.
 */
@Composable
fun VerifyEmailHeader(
    context: Context,
    email: String,
) {
    Column(
        modifier = Modifier.padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.unread_email),
            contentDescription = "SyroNo",
            modifier =
                Modifier
                    .size(75.dp)
                    .height(75.dp)
                    .width(75.dp)
                    .align(Alignment.CenterHorizontally),
            tint = Color.Unspecified
        )
        Row(
            modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringRes(R.string.confirm_email),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.headlineMedium
            )
        }
        // Built with context.getString(id, email), so the resource's format placeholder receives
        // the address; the title above is read through stringRes instead.
        Text(
            text =
                context.getString(
                    R.string.we_have_sent_a_confirmation_link_to_your_email_address_please_click_on_the_link_to_proceed,
                    email
                ),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
            textAlign = TextAlign.Center,
            style = caption1
        )
    }
}

/**
 * A full-width 48 dp action button that only fires while enabled.
 */
@Composable
fun VerifiedEmailButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // The click wrapper is remembered on enabled and onClick, so it is rebuilt only when either
    // changes; its own enabled check means a click that still reaches CtButton while disabled does
    // nothing.
    CtButton(
        modifier =
            modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 12.dp),
        text = stringRes(R.string.i_have_verified_continue),
        enabled = enabled,
        onClick = remember(enabled, onClick) { { if (enabled) onClick() } }
    )
}

/**
 * The email parameter is used as the sign-in source: it is compared with the two subscription
 * source values below and passed to verifyEmailContent as source.
 */
@Composable
fun VerifyEmailScreen(email: String) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val prefs by florisPreferenceModel()
    val ctx = context.applicationContext
    val authManager = ctx.authManager()

    // The Ref holders are plain mutable boxes passed by reference to verifyEmailStartUpdates, so
    // the observer and the polling code read and write the same retry count and job.
    val retries = Ref.IntRef()
    val isBusy = remember { mutableStateOf(false) }
    val updateJob = Ref.ObjectRef<Job?>()
    val scope = rememberCoroutineScope()

    // These are passed by position: emailVerificationStatus fills the email slot,
    // emailVerificationLastError the password slot and emailVerificationSessionToken the name
    // slot, both in loadSavedCredentials and in verifyEmailContent.
    val emailVerificationSessionToken = remember { mutableStateOf("") }
    val emailVerificationStatus = remember { mutableStateOf("") }
    val emailVerificationLastError = remember { mutableStateOf("") }

    val isPollingAuth = remember { mutableStateOf(true) }

    val lastPollTime = remember { mutableStateOf(0L) }

    // Records login_success in both analytics sinks, with is_auto telling an automatic completion
    // from a button press, and then routes by source.
    fun navigateToSetupScreen(isAuto: Boolean) {
        Analytics.track(
            "login_success",
            mapOf(
                "email_verified_on_this_session" to true,
                "is_auto" to isAuto,
                "source" to "email"
            )
        )
        context.serverAnalytics().value.track("login_success")
        // Any source other than the two subscription values goes to setup; those two go to plan
        // selection instead.
        if (email != "LOGIN_SOURCE_SUBSCRIPTION_EMAIL" && email != "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE") {
            navController.navigate("setup") {
                // Popping up to and including the graph root empties the back stack, so Back from
                // setup cannot return to the sign-in screens.
                popUpTo(navController.graph.id) { inclusive = true }
            }
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.successfully_logged_in_buy_subscription),
                Toast.LENGTH_SHORT
            ).show()
            navController.navigate("selectPlan") {
                // launchSingleTop keeps a second selectPlan entry from stacking if that screen is
                // already on top.
                launchSingleTop = true
            }
        }
    }

    // Cancels the polling job and any child jobs, then clears the holder so the next ON_RESUME log
    // reports null rather than a dead job.
    fun stopUpdates() {
        updateJob.element?.cancel()
        updateJob.element?.children?.forEach { it.cancel() }
        updateJob.element = null
    }

    // Starts a new polling coroutine in the screen's scope. It also receives updateJob and scope,
    // so the polling code can reach its own job and launch further work.
    fun launchStartUpdates() {
        updateJob.element =
            scope.launch {
                verifyEmailStartUpdates(
                    retries,
                    isPollingAuth,
                    authManager,
                    updateJob,
                    context,
                    email,
                    navController,
                    scope,
                    emailVerificationStatus,
                    emailVerificationLastError,
                    emailVerificationSessionToken
                )
            }
    }

    // Polls the verification state while the screen is resumed and stops on pause
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            isPollingAuth.value = true
            // Each resume starts polling with a fresh retry count.
            retries.element = 0
            Timber.d("<<<<Auth ON_RESUME JobStatus=${updateJob.element?.isActive}")
            launchStartUpdates()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            Timber.d("<<<<Auth ON_PAUSE")
            // Polling is cancelled before the flag is cleared, so the flag stays true while the
            // job is still running.
            stopUpdates()
            isPollingAuth.value = false
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the observer is registered once per owner and removed when
    // the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs once on entering composition and fills the three states from saved preferences.
    LaunchedEffect(Unit) {
        loadSavedCredentials(
            florisPreferenceModel(),
            emailVerificationStatus,
            emailVerificationLastError,
            emailVerificationSessionToken
        )
    }

    // The code of an e-mail link opened before this screen (AuthLinkHandler) verifies the address
    // and completes the sign-in.
    val linkGate = remember { AuthStateFlags() }
    // Starts at NONE and is handed to the collector together with the other states.
    val linkStatus = remember { mutableStateOf(VerifyState.NONE) }
    LaunchedEffect(Unit) {
        // collect suspends for the life of the flow; it is cancelled with this effect when the
        // screen leaves composition.
        AuthLinkHandler.getPending().collect(
            SignInSourceCollector(linkGate, scope, context, emailVerificationSessionToken, isBusy, email, context, navController, linkStatus)
        )
    }

    Scaffold {
        // verifyEmailContent returns a composable lambda that is invoked right away; the padding
        // Scaffold passes in is not used.
        verifyEmailContent(
            context,
            emailVerificationStatus,
            isBusy,
            emailVerificationLastError,
            emailVerificationSessionToken,
            navController,
            email,
            authManager,
            scope
        )()
    }
}

/**
 * The verification screen's body: the check-your-mail header for the pending address and the
 * "I have verified" button, which signs in again with the pending e-mail and password and goes on
 * once the address is verified (checkEmailVerified). The three states hold the pending sign-up's
 * e-mail, password and name (loadSavedCredentials); [source] is where the sign-in began.
 */
fun verifyEmailContent(
    context: Context,
    email: MutableState<String>,
    isBusy: MutableState<Boolean>,
    password: MutableState<String>,
    name: MutableState<String>,
    navController: NavHostController,
    source: String,
    authManager: Lazy<AuthManager>,
    scope: CoroutineScope,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header reads the state in the email slot, so it recomposes when loadSavedCredentials
        // fills it.
        VerifyEmailHeader(context, email.value)
        VerifiedEmailButton(
            modifier = Modifier.padding(top = 24.dp),
            onClick = {
                scope.launch(Dispatchers.IO) {
                    // The check runs on Dispatchers.IO and receives the launched coroutine's
                    // scope. Because the outer scope comes from rememberCoroutineScope, the work
                    // is cancelled if the screen leaves composition.
                    checkEmailVerified(context, this, isBusy, email, password, name, authManager, source, navController)
                }
            },
            enabled = !isBusy.value,
        )
    }
}
