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
import androidx.compose.runtime.LaunchedEffect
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

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.serverAnalytics

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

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

@Composable
fun VerifiedEmailButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
) {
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

@Composable
fun VerifyEmailScreen(email: String) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val prefs by florisPreferenceModel()
    val ctx = context.applicationContext
    // The auth manager is obtained through the application context rather than the screen's own
    // context.
    val authManager = ctx.authManager()

    var retries = 0
    val isBusy = remember { mutableStateOf(false) }
    var updateJob: Job? = null
    val scope = rememberCoroutineScope()

    val emailVerificationSessionToken = remember { mutableStateOf("") }
    val emailVerificationStatus = remember { mutableStateOf("") }
    val emailVerificationLastError = remember { mutableStateOf("") }

    val isPollingAuth = remember { mutableStateOf(true) }

    val lastPollTime = remember { mutableStateOf(0L) }

    fun navigateToSetupScreen(isAuto: Boolean) {
        // Success is reported to both the client analytics and the server analytics before
        // navigating.
        Analytics.track(
            "login_success",
            mapOf(
                "email_verified_on_this_session" to true,
                "is_auto" to isAuto,
                "source" to "email"
            )
        )
        context.serverAnalytics().value.track("login_success")
        // The email parameter doubles as a login-source marker: these two values mean sign-in
        // began from a subscription flow, so they lead to plan selection instead of setup.
        if (email != "LOGIN_SOURCE_SUBSCRIPTION_EMAIL" && email != "LOGIN_SOURCE_SUBSCRIPTION_GOOGLE") {
            navController.navigate("setup") {
                // Popping the whole graph inclusively clears the back stack, so Back from setup
                // cannot return to sign-in.
                popUpTo(navController.graph.id) { inclusive = true }
            }
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.successfully_logged_in_buy_subscription),
                Toast.LENGTH_SHORT
            ).show()
            navController.navigate("selectPlan") {
                // launchSingleTop keeps a second selectPlan entry off the stack if it is already
                // on top.
                launchSingleTop = true
            }
        }
    }

    fun stopUpdates() {
        // Cancelling before clearing the reference lets the next resume start a new job.
        updateJob?.cancel()
        updateJob?.children?.forEach { it.cancel() }
        updateJob = null
    }

    fun launchStartUpdates() {
        updateJob =
            scope.launch {
                startUpdates(
                    updateJob,
                    isPollingAuth,
                    authManager,
                    retries,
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
            // The flag and retry count are reset before launching, so each resume starts polling
            // with a fresh count.
            isPollingAuth.value = true
            retries = 0
            Timber.d("<<<<Auth ON_RESUME JobStatus=${updateJob?.isActive}")
            launchStartUpdates()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            Timber.d("<<<<Auth ON_PAUSE")
            // The job is cancelled before the flag is cleared, so polling stops as the screen
            // pauses.
            stopUpdates()
            isPollingAuth.value = false
        }
    }

    LocalLifecycleOwner.current.lifecycle.addObserver(observer)

    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        verifyEmailEffect(
            prefs,
            emailVerificationStatus,
            emailVerificationLastError,
            emailVerificationSessionToken
        )
    }

    Scaffold {
        // verifyEmailContent returns a composable lambda, which is invoked here inside the
        // Scaffold.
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
