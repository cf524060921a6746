/*
 * Builds the Compose strips shown in the smartbar and the helpers behind its sign-in flow. There
 * is a prompt row with an optional action button and a dismiss control, a star-rating prompt that
 * submits the rating and then offers a store link, and a feedback row with submit and cancel.
 * Every strip takes its background and text colors from the "smartbar-candidate-word" style entry
 * and passes Transparent as the fallback color. Each strip logs its shown event from
 * LaunchedEffect(Unit), so it logs once each time it enters composition. The suspending helper
 * runs reauthentication under a timeout and maps the outcome to a DialogState, and the extension
 * maps exceptions to sign-in errors.
 */
package app.signin

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.usecases.ExistingAccountPasswordMismatch
import com.syrono.ai.keyboard.usecases.SignInError
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Each user action logs against the resolved message text before calling the caller's callback, so
 * the shown, click and dismiss events carry the same string that was displayed.
 */
@Composable
fun candidateMenu(
    onCancel: () -> Unit,
    onClick: () -> Unit,
    edge: Edge
) {
    val _textColors = SmartbarTheme.style.get("smartbar-candidate-word")
    // A string resource takes priority over the literal text, which is used only when textRes is
    // null; the button label below follows the same rule.
    val _textOne = edge.textRes?.let { stringRes(it) } ?: edge.text
    val _textTwo = edge.buttonTextRes?.let { stringRes(it) } ?: edge.buttonText
    // The Unit key runs this once per entry into composition, not on every recomposition; removing
    // the menu and showing it again logs a second time.
    LaunchedEffect(Unit) {
        edge.logShown(_textOne)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(_textColors.background.solidColor(default = Color.Transparent))
    ) {
        // SpaceBetween together with weight(1f) on the text row gives the text all leftover width
        // and pushes the buttons to the end.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Texts
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = _textOne,
                    modifier = Modifier.padding(6.dp),
                    color = _textColors.foreground.solidColor(default = Color.Transparent),
                    style = AppTypography.getLabelStyle(),
                )
            }
            // Buttons
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When both buttonTextRes and buttonText are null, no action button is drawn and
                // only the dismiss control remains.
                if (_textTwo != null) {
                    AppButton(
                        onClick = {
                            edge.logClick(_textOne)
                            onClick()
                        },
                        modifier = Modifier
                            .padding(0.dp)
                            .widthIn(max = if (edge.buttonTextRes != null) 140.dp else 90.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.getPrimaryColor()),
                        contentPadding = PaddingValues(6.dp),
                    ) {
                        Text(
                            text = _textTwo,
                        )
                    }
                }
                // The dismiss control is 20dp square and aligned to the top of the row, so it sits
                // above the vertical center of the action button.
                IconButton(
                    onClick = {
                        edge.logDismiss(_textOne)
                        onCancel()
                    },
                    modifier = Modifier
                        .size(20.dp)
                        .padding(start = 4.dp)
                        .width(20.dp)
                        .align(Alignment.Top),
                ) {
                    Text(
                        "",
                        color = _textColors.foreground.solidColor(default = Color.Transparent),
                    )
                }
            }
        }
    }

}

/**
 * The icon has a null contentDescription, so only the label is announced for accessibility.
 */
@Composable
fun playStoreButton(
    modifier: Modifier,
    text: String,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = AppColors.getPrimaryColor()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
            )
            Text(
                text = text, color = AppColors.getWhite()
            )
        }
    }
}

/**
 * Two phases are driven by _userEngaged: first the prompt and stars, then, after submitRating
 * returns, a thank-you caption and the store button. The close icon is drawn in both phases.
 */
@Composable
fun ratingDialog(
    onCancel: () -> Unit,
) {
    // The local Context supplies the rating manager and is also passed to openPlayStore.
    val _uriHandler = LocalContext.current
    val _ratingManager by _uriHandler.ratingManager()
    val _smartbarTheme = SmartbarTheme.style
    val _textColors = _smartbarTheme.get("smartbar-candidate-word")

    // Because these states are created with remember, they survive recomposition but reset to zero
    // and false whenever the dialog leaves composition.
    val (_rating, _setRating) = remember { mutableStateOf(0f) }
    val (_userEngaged, _setUserEngaged) = remember { mutableStateOf(false) }
    val _scope = rememberCoroutineScope()
    // _show turns true synchronously on the first star change, so the thank-you caption appears
    // while submitRating is still running. _userEngaged turns true only after submitRating
    // returns.
    val (_show, _setShow) = remember { mutableStateOf(value = false) }
    val (_, _setText) = remember { mutableStateOf<Any?>(value = null) }
    LaunchedEffect(Unit) {
        logRatingDialogShown()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(_textColors.background.solidColor(default = Color.Transparent))
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        ) {
            if (!_userEngaged) {
                Column {
                    Text(
                        text = formattedStringRes(R.string.rate_syrono_),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = _textColors.foreground.solidColor(default = Color.Transparent),
                        style = AppTypography.getTitleStyle().copy(fontSize = 16.sp),
                    )
                    RatingBar(
                        rating = _rating,
                        size = 34.dp,
                        style = RatingBarStyle(AppColors.getStarColor()),
                        onRatingChanged = { ratingValue ->
                            _setRating(ratingValue)
                            _setShow(true)
                            _scope.launch {
                                _setText(_ratingManager.submitRating(ratingValue))
                                // This line runs only after submitRating returns normally, so a
                                // cancelled or failing submission leaves the dialog in the star
                                // phase.
                                _setUserEngaged(true)
                            }
                        }, onSubmit = {
                        })

                    // Show once a rating was given
                    if (_show) {
                        Text(
                            text = formattedStringRes(R.string.thanks_for_your_rating),
                            modifier = Modifier.padding(top = 4.dp),
                            color = _textColors.foreground.solidColor(default = Color.Transparent),
                            style = AppTypography.getCaptionStyle().copy(fontSize = 12.sp),
                        )
                    }
                }
            } else {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = formattedStringRes(R.string.thanks_for_your_rating),
                            modifier = Modifier.padding(top = 4.dp),
                            color = _textColors.foreground.solidColor(default = Color.Transparent),
                            style = AppTypography.getCaptionStyle().copy(fontSize = 12.sp),
                        )
                        // Opening the store also calls onCancel, so the dialog closes through the
                        // same callback as the close icon.
                        playStoreButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, top = 2.dp, end = 40.dp, bottom = 2.dp),
                            text = formattedStringRes(R.string.rate_on_play_store),
                            iconRes = R.drawable.ic_playstore,
                            onClick = {
                                openPlayStore(_uriHandler)
                                onCancel()
                            },
                        )
                    }
                }
            }
        }
        // Declared after the content box, the icon is drawn on top of it at the outer box's
        // top-end corner.
        Icon(
            painter = painterResource(id = R.drawable.ic_close_circle),
            contentDescription = "close",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(24.dp)
                .clickable {
                    // Closing does not cancel pending rating coroutines directly; they stop only
                    // if the caller removes the dialog from composition.
                    onCancel()
                },
            tint = _textColors.foreground.solidColor(default = Color.Transparent)
        )
    }
}


/**
 * The layout mirrors candidateMenu with fixed labels. It logs only its shown event, clicks are
 * passed straight to the callbacks, and the button uses SmartbarColors' button color instead of
 * the primary color.
 */
@Composable
fun feedbackDialog(
    onCancel: () -> Unit,
    onSubmit: () -> Unit
) {
    val _smartbarTheme = SmartbarTheme.style
    val _textColors = _smartbarTheme.get("smartbar-candidate-word")
    LaunchedEffect(Unit) {
        logFeedbackDialogShown()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(_textColors.background.solidColor(default = Color.Transparent))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "",
                    modifier = Modifier.padding(6.dp),
                    color = _textColors.foreground.solidColor(default = Color.Transparent),
                    style = AppTypography.getLabelStyle(),
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The submit button is capped at 90dp, the same cap candidateMenu uses for literal
                // labels.
                AppButton(
                    onClick = {
                        onSubmit()
                    },
                    modifier = Modifier
                        .padding(0.dp)
                        .widthIn(max = 90.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = SmartbarColors.getButtonColor()),
                    contentPadding = PaddingValues(6.dp),
                ) {
                    Text(
                        text = "Submit",
                    )
                }

                IconButton(
                    onClick = {
                        onCancel()
                    },
                    modifier = Modifier
                        .size(20.dp)
                        .padding(start = 4.dp)
                        .width(20.dp)
                        .align(Alignment.Top),
                ) {
                    Text(
                        "Cancel",
                        color = _textColors.foreground.solidColor(default = Color.Transparent),
                    )
                }
            }
        }
    }
}


/**
 * Runs the reauthentication of [railJobs] within [timeoutMillis] when [enabled].
 *
 * - Returns [EmptyResult] if it reported success
 * - Returns [IdleResult] when disabled, on timeout or on any other outcome
 * - Returns [ErrorResult] with the mapped error if an exception occurred
 */
suspend fun awaitSignInResult(
    enabled: Boolean,
    timeoutMillis: Long,
    railJobs: suspend () -> Unit,
): DialogState {
    // Returning early means railJobs is never invoked when the feature is disabled.
    if (!enabled) return IdleResult

    return try {
        // withTimeoutOrNull cancels the block and yields null when time runs out. For example,
        // with timeoutMillis of 5000, a run that would finish at 6000ms gives null. A non-positive
        // timeout returns null at once without running the block.
        val completed = withTimeoutOrNull(timeoutMillis) {
            app.signin.ReauthenticateAction(railJobs).run()
        }
        // Only an exact true counts as success; false and null (timeout) both fall through to
        // IdleResult.
        if (completed == true) EmptyResult
        else IdleResult
    } catch (exception: CancellationException) {
        // Cancellation must be rethrown so the caller's cancellation propagates. Without this, the
        // generic Exception catch below would turn it into an ErrorResult. The timeout's own
        // cancellation is absorbed inside withTimeoutOrNull and never reaches here.
        throw exception
    } catch (exception: Exception) {
        ErrorResult(code = exception.toSignInError())
    }
}

/**
 * A null receiver yields a generic SignInError. An invalid-credentials exception becomes
 * ExistingAccountPasswordMismatch, and any other exception is returned unchanged.
 */
fun Exception?.toSignInError(): Exception {
    return when {
        // Incorrect password for an existing email/password account
        this is FirebaseAuthInvalidCredentialsException &&
                this !is FirebaseAuthWeakPasswordException -> {
            // The original exception is passed as the second argument. A null message appears as
            // the text "null" inside the string template.
            ExistingAccountPasswordMismatch(
                "Existing account, password did not match: $message", this
            )
        }
        else -> this
            ?: SignInError("FirebaseAuthUserCollisionException Error")
    }
}
