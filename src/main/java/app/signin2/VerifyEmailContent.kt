/*
 * Renders the email verification screen from shared Compose state: a full-screen spinner while
 * isVerifying is true, otherwise a header, a status line chosen from statusState, and action
 * buttons. The state objects belong to the caller; this class reads them during composition and
 * passes them to suspend helpers, which run in the supplied scope when a button is tapped.
 * Continue, resend and change email each launch their own coroutine, while open mail and go to
 * sign in act directly. Which set of buttons appears depends on statusState, isVerified and
 * emailState together.
 */
package app.signin2

import android.content.Context
import android.content.Intent
import com.syrono.ai.keyboard.R
import app.signin.AuthStateFlags
import app.prefs.PrefsDelegate
import app.theme.CaptionTextStyle
import app.theme.ErrorColor
import app.ui.components.PrimaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every dependency arrives through the constructor, so resendAttempts and showOpenMail are fixed
 * per instance, while the MutableState fields can change between recompositions.
 */
class VerifyEmailContent(
    private val isVerifying:MutableState<Boolean>,
    private val context: Context,
    private val navController: NavHostController,
    private val emailAddress:String,
    private val emailVerifier:AuthStateFlags,
    private val scope: CoroutineScope,
    private val hostContext: Context,
    private val showOpenMail:Boolean,
    private val mailIntent:Intent,
    private val emailState: MutableState<String>,
    private val statusState:MutableState<VerifyState>,
    private val isVerified: MutableState<Boolean>,
    private val isSending: MutableState<Boolean>,
    private val resendAttempts:Int,
    private val onRetry:PrefsDelegate,
    private val isResendDisabled: MutableState<Boolean>,
    private val onSendEmail: MutableLongState,
    private val onCheckAgain: MutableLongState,
    private val onChangeEmail: MutableLongState
    ) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // isVerifying replaces the whole form with a centred spinner; both branches carry the same
        // test tag so tests find the screen either way.
        if (isVerifying.value){
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .testTag("verify_email_screen"),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Padding for the keyboard and navigation bars plus vertical scrolling keep the
            // centred content reachable when the space shrinks.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(horizontal = 16.dp)
                    .fillMaxSize()
                    .composed { Modifier.imePadding() }
                    .composed { Modifier.navigationBarsPadding() }
                    .verticalScroll(rememberScrollState())
                    .testTag("verify_email_screen"),
                verticalArrangement = Arrangement.Center
            ) {
                // The inner column centres its children horizontally; the outer one centres the
                // block vertically when it is shorter than the screen.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header and the status messages show emailState, while continue, change
                    // email and sign in use the emailAddress given at construction.
                    VerifyEmailHeader(context, emailState.value)
                    // The when has no else branch, so adding a VerifyState value needs a matching
                    // branch here; NONE is the only value that yields null and hides the status
                    // line.
                    val statusText = when (statusState.value) {
                        VerifyState.NONE -> null
                        VerifyState.NOT_VERIFIED ->
                            stringResource(R.string.verify_email_not_verified_yet, emailState.value)
                        VerifyState.CHECK_FAILED -> stringResource(R.string.verify_email_check_failed)
                        VerifyState.LINK_EXPIRED -> stringResource(R.string.verify_email_link_expired)
                        VerifyState.SENT_AGAIN ->
                            stringResource(R.string.verify_email_sent_again, emailState.value)
                        VerifyState.SEND_FAILED -> stringResource(R.string.failed_to_send_verification_email)
                        VerifyState.VERIFIED_ELSEWHERE -> stringResource(R.string.verify_email_verified_elsewhere)
                    }
                    if (statusText != null) {
                        // Failures are shown in the error color
                        val isError = statusState.value == VerifyState.CHECK_FAILED ||
                            statusState.value == VerifyState.SEND_FAILED ||
                            statusState.value == VerifyState.LINK_EXPIRED
                        // Color.Unspecified lets non-error messages keep the colour from
                        // CaptionTextStyle or the surrounding content.
                        Text(
                            text = statusText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                                .testTag("verify_email_status"),
                            color = if (isError) ErrorColor else Color.Unspecified,
                            textAlign = TextAlign.Center,
                            style = CaptionTextStyle
                        )
                    }
                    // Sign in replaces the normal actions when status is VERIFIED_ELSEWHERE, or
                    // when isVerified is true and emailState is blank; for example isVerified true
                    // with a blank email goes to the else branch, while isVerified false keeps the
                    // normal actions unless the status is VERIFIED_ELSEWHERE.
                    if (statusState.value != VerifyState.VERIFIED_ELSEWHERE &&
                        (!isVerified.value || !emailState.value.isBlank())
                    ) {
                        // Continue is enabled only while isVerified is true; it launches
                        // continueAfterVerification in scope with the shared state and shows
                        // loading while emailVerifier reports busy.
                        PrimaryButton(
                            text = stringResource(R.string.i_have_verified_continue),
                            onClick = {
                                scope.launch {
                                    continueAfterVerification(
                                        emailVerifier, isVerified, context, isSending, isVerifying,
                                        emailAddress, hostContext, navController, statusState
                                    )
                                }
                            },
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(horizontal = 12.dp)
                                .testTag("verify_email_continue"),
                            enabled = isVerified.value,
                            isLoading = emailVerifier.isBusy()
                        )
                        // showOpenMail is fixed at construction; mailIntent is started as given
                        // with context, without extra flags.
                        if (showOpenMail) {
                            TextButton(
                                onClick = { context.startActivity(mailIntent) },
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .testTag("verify_email_open_mail")
                            ) {
                                Text(stringResource(R.string.open_email_app))
                            }
                        }
                        // Resend and change email sit side by side, centred, and both need
                        // isVerified true.
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Resend needs isVerified true, isResendDisabled false and
                            // resendAttempts at zero; for example resendAttempts 30 disables it
                            // and formats 30 into the label, while 0 shows the plain resend text.
                            TextButton(
                                onClick = {
                                    scope.launch {
                                        // Passing the holders rather than their values lets any
                                        // changes the helper makes show up on the next
                                        // recomposition.
                                        resendVerificationEmail(
                                            resendAttempts, isVerified, isResendDisabled, emailState, context,
                                            isSending, onSendEmail, onRetry, statusState, onCheckAgain,
                                            onChangeEmail
                                        )
                                    }
                                },
                                modifier = Modifier.testTag("verify_email_resend"),
                                enabled = isVerified.value && !isResendDisabled.value && resendAttempts == 0
                            ) {
                                // resendAttempts is a plain Int, so this label changes only when a
                                // new instance is built with a new value.
                                Text(
                                    if (resendAttempts > 0) {
                                        stringResource(R.string.resend_email_in, resendAttempts)
                                    } else {
                                        stringResource(R.string.resend_email)
                                    }
                                )
                            }
                            // Change email is also blocked while emailVerifier is busy, unlike
                            // resend, which looks only at its own flags and counter.
                            TextButton(
                                onClick = {
                                    scope.launch {
                                        changeEmail(context, hostContext, navController, emailAddress)
                                    }
                                },
                                modifier = Modifier.testTag("verify_email_change_email"),
                                enabled = isVerified.value && !emailVerifier.isBusy()
                            ) {
                                Text(stringResource(R.string.change_email))
                            }
                        }
                    } else {
                        // This button calls openSignIn directly from the click, with no coroutine,
                        // passing the construction-time emailAddress.
                        PrimaryButton(
                            text = stringResource(R.string.verify_email_go_to_sign_in),
                            onClick = { openSignIn(navController, emailAddress) },
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(horizontal = 12.dp)
                                .testTag("verify_email_go_to_sign_in")
                        )
                    }
                }
            }
        }
    }
}
