/*
 * Renders a password-reset screen in Compose and sends the reset request through Firebase
 * Authentication. ForgotPasswordScreen owns four remembered states. The text field writes the
 * email, and the submit button hands all four states to sendPasswordResetLink, whose completion
 * listener sets emailSent or fills error and so recomposes the screen. While emailSent is false
 * the form header, field, optional error text and submit button show; once it is true, only the
 * confirmation header and the back button remain.
 */
package com.syrono.ai.keyboard.app.signIn

import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.app.apptheme.grey6

@Composable
fun ForgotPasswordScreen() {
    // Read from the composition local and used only by the back button.
    val navController = LocalNavController.current
    // Each remember keeps its value across recompositions. The four are passed on as MutableState
    // holders so sendPasswordResetLink can write them after its asynchronous call returns.
    val email = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val emailSent = remember { mutableStateOf(false) }
    FlorisScreen {
        content {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Once the link went out, the header says so and the form is gone.
                if (emailSent.value) {
                    ForgotPasswordEmailSendHeader()
                } else {
                    ForgotPasswordHeader()
                    ForgotPasswordEmailTextContainer(Modifier.testTag("forgot_password_email"), email.value) { email.value = it }
                    // Shown only while error holds a message. sendPasswordResetLink nulls it on
                    // every submit, so an old failure vanishes as soon as the user retries.
                    error.value?.let { Text(text = it, style = caption1, color = MaterialTheme.colors.error) }
                    // The lambda captures the state holders rather than their current values, so
                    // the listener writes live state whenever Firebase answers.
                    SubmitForgotPasswordEmailButton(
                        Modifier.padding(top = 16.dp).testTag("send_reset_link"),
                        { sendPasswordResetLink(email, isLoading, error, emailSent) },
                        email.value,
                    )
                }
                // Present in both the form and the confirmation state; popBackStack returns to
                // whatever destination opened this screen.
                GoBackToSignInButton(Modifier.padding(top = 16.dp)) { navController.popBackStack() }
            }
        }
    }

}

/**
 * Asks Firebase to mail a password-reset link to the trimmed address (the screen's submit action; kind 15 of
 * app/ui/compose/ActionDispatcher is its compiled copy). Loading is set and an old error cleared first; the
 * listener clears loading, then marks the mail sent or keeps the task's message as the error.
 */
private fun sendPasswordResetLink(
    email: MutableState<String>,
    isLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    emailSent: MutableState<Boolean>,
) {
    val trimmed = email.value.trim()
    // This call path always reports email_prefilled as false.
    Analytics.track("email_for_forgot_password_started", mapOf("email_prefilled" to false))
    isLoading.value = true
    error.value = null
    // The listener fires once the Firebase task finishes. Task listeners added without an executor
    // run on the main thread, so these Compose state writes happen on the UI thread.
    FirebaseAuth.getInstance().sendPasswordResetEmail(trimmed).addOnCompleteListener { task ->
        isLoading.value = false
        if (task.isSuccessful) {
            emailSent.value = true
        } else {
            // If the exception or its localized message is null, error stays null from the reset
            // above. The form then remains with no message shown.
            error.value = task.exception?.localizedMessage
        }
    }
}

@Composable
fun ForgotPasswordEmailTextContainer(
    modifier: Modifier,
    email: String,
    onEmailChange: (String) -> Unit
) {
    // The field is stateless: its value comes from the caller and every edit goes through
    // onEmailChange. With singleLine false a newline can be typed, which the trim in
    // sendPasswordResetLink later removes from the ends.
    TextField(
        value = email,
        onValueChange = onEmailChange,
        placeholder = { Text(text = "Enter Your Email") },
        modifier = modifier
            .padding(0.dp, 12.dp, 0.dp, 0.dp)
            .fillMaxWidth(),
        textStyle = body1,
        singleLine = false,
        shape = RoundedCornerShape(8.dp),
        colors = TextFieldDefaults.textFieldColors(
            disabledTextColor = Color.Transparent,
            backgroundColor = grey6,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}

@Composable
private fun SubmitForgotPasswordEmailButton(
    modifier: Modifier,
    onClick: () -> Unit,
    email: String
) {
    // Enabled is re-evaluated on every recomposition from isValidEmail applied to the raw,
    // untrimmed text. The Int RoundedCornerShape is a percentage, so 16 on a 56dp-high button
    // gives corners of about 8.96dp.
    Button(
        enabled = isValidEmail(email),
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(16),
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(8.dp)
            ) {
                // The label sits at the start of the Row, while the back button centers its own
                // label.
                Text(
                    text = stringResource(R.string.send_reset_link),
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    )
}

@Composable
private fun GoBackToSignInButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Same size and percentage shape as the submit button, but always enabled, since going back
    // needs no input.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        shape = RoundedCornerShape(16),
        content = {
            Row(
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier.padding(8.dp)
            ) {
                Text(
                    text = "Back To Sign In",
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    )
}

/**
 * Shown before a successful send. It differs from ForgotPasswordEmailSendHeader only in its two
 * strings.
 */
@Composable
private fun ForgotPasswordHeader() {
    Column(
        modifier = Modifier
            .padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified as tint keeps the drawable's own colors instead of applying the
        // content color.
        Icon(
            painter = painterResource(R.drawable.unread_email),
            contentDescription = "SyroNo",
            modifier = Modifier
                .size(75.dp)
                .height(75.dp)
                .width(75.dp)
                .align(Alignment.CenterHorizontally),
            tint = Color.Unspecified,
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.forgot_password),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.h4
            )
        }
        Text(
            text = stringResource(R.string.enter_your_email_to_reset_the_password),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            textAlign = TextAlign.Center,
            style = caption1
        )
    }
}

/**
 * Shown once emailSent is true. It reuses the same icon and layout, with the check-email title and
 * confirmation text in place of the prompt.
 */
@Composable
private fun ForgotPasswordEmailSendHeader() {
    Column(
        modifier = Modifier
            .padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.unread_email),
            contentDescription = "SyroNo",
            modifier = Modifier
                .size(75.dp)
                .height(75.dp)
                .width(75.dp)
                .align(Alignment.CenterHorizontally),
            tint = Color.Unspecified,
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.check_email),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MaterialTheme.typography.h4
            )
        }
        Text(
            text = stringResource(R.string.we_have_sent_a_password_reset_link_to_your_email_address_please_click_on_the_link_in_the_email_to_proceed),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            textAlign = TextAlign.Center,
            style = caption1
        )
    }
}
