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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.app.apptheme.grey6

@Composable
fun ForgotPasswordScreen() {
    FlorisScreen {
        content {
        }
    }

}

/**
 * Stateless field: the caller owns the text and must feed each onEmailChange value back in as
 * email, or typing shows no change.
 */
@Composable
fun ForgotPasswordEmailTextContainer(
    modifier: Modifier,
    email: String,
    onEmailChange: (String) -> Unit
) {
    // Transparent indicators leave the grey6 rounded background as the field's only outline; the
    // 12dp top padding spaces it from the content above.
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
    // enabled is recomputed from email on every recomposition, so the button stays disabled, and
    // onClick cannot fire, while the text fails isValidEmail, including when it is empty.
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
                // Text comes from a string resource so it follows the device locale.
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
    // RoundedCornerShape(16) is a percentage of the smaller side, not dp: on this 56dp-high button
    // that gives corners of about 9dp (56 × 0.16 = 8.96). The height and shape match the submit
    // button; only this label is centred.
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

@Composable
private fun ForgotPasswordHeader() {
    Column(
        modifier = Modifier
            .padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // current content colour.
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
 * Same layout as ForgotPasswordHeader, with the check-email title and sent-link message; keep
 * spacing and icon size in step between the two.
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
