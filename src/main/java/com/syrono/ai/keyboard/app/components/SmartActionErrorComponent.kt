/*
 * Turns a failed smart action into an on-screen error panel. getErrorTypeFrom sorts an exception
 * into an ErrorType by its class and, for IllegalArgumentException, by its message text.
 * ErrorComponentOnSmartAction takes that ErrorType and resolves a title, description and button
 * label. It also sets one of three flags, which decides which callback the single button fires, if
 * a button appears at all. The caller must supply all three callbacks, even though each error
 * shows at most one button.
 */
package com.syrono.ai.keyboard.app.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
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
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.subscription.ApiKeySupportDisabled
import com.syrono.ai.keyboard.app.subscription.TokenLimitExceeded
import com.syrono.ai.keyboard.backend.internals.UnauthorizedError
import app.country.NumberFormatter
import com.syrono.ai.keyboard.usecases.RequestLengthExceededException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Runs in two stages: a when over errorType fills the local texts and flags, then the layout reads
 * only those locals. Adding an ErrorType therefore means either adding a branch here or accepting
 * the generic else texts with a Retry button.
 */
@Composable
fun ErrorComponentOnSmartAction(
    modifier: Modifier,
    isDailyLimitEnabled: Boolean = false,
    errorType: ErrorType,
    context: Context,
    onUpgradeClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onSignInClicked: () -> Unit,
    textColor: Color,
    buttonColor: Color,
    freeAllowedTokens: Long
) {
    // These are declared without initial values; the compiler accepts them only because every when
    // branch, including else, assigns all three before the layout reads them.
    var title: String;
    var description: String
    var buttonTitle: String
    // At most one flag is set per branch. If more than one were set, the if/else-if chain below
    // would favour upgrade over retry and retry over sign-in.
    var isUpgrade = false
    var isRetry = false
    var isSignIn = false

    when (errorType) {
        ErrorType.SocketTimeout -> run {
            title = stringResource(R.string.oops_something_went_wrong)
            description =
                stringResource(R.string.your_request_is_taking_longer_than_expected_your_message_could_be_too_long_or_you_lost_your_internet_connection_for_a_bit_please_try_again)
            buttonTitle = stringResource(R.string.retry)
            isRetry = true
        }

        ErrorType.NoInternet -> run {
            title = stringResource(R.string.oops_internet_connection_lost)
            description =
                stringResource(R.string.it_appears_you_re_not_connected_to_the_internet_please_take_a_moment_to_check_your_connection_and_give_it_another_try)
            buttonTitle = stringResource(R.string.retry)
            isRetry = true
        }

        ErrorType.InCorrectOpenApiKey -> run {
            title = stringResource(R.string.incorrect_openai_api_key)
            description =
                stringResource(R.string.to_continue_enjoying_syrono_s_ai_features_kindly_upgrade_to_a_paid_plan_or_provide_a_valid_openai_key_the_api_key_you_provided_appears_to_be_invalid_possibly_due_to_a_typo_or_error_in_the_key)
            buttonTitle = stringResource(R.string.upgrade)
            isUpgrade = true
        }

        ErrorType.QuotaExceededOpenApiKey -> run {
            title = stringResource(R.string.your_openai_api_quota_has_expired)
            description =
                stringResource(R.string.to_keep_enjoying_syrono_s_ai_features_kindly_consider_upgrading_to_a_paid_plan_on_clevertyoe_or_provide_a_valid_openai_key_it_seems_that_your_current_api_key_has_either_depleted_its_allotted_free_credits_or_your_free_credits_have_expired)
            buttonTitle = stringResource(R.string.upgrade)
            isUpgrade = true
        }

        ErrorType.RateLimitOpenApiKey -> run {
            title = stringResource(R.string.rate_limit_reached)
            description =
                stringResource(R.string.oops_it_appears_that_you_ve_exceeded_the_limit_of_requests_within_a_specific_timeframe_for_uninterrupted_usage_of_syrono_s_ai_features_we_recommend_upgrading_to_a_paid_plan_on_openai_or_syrono_alternatively_you_can_)
            buttonTitle = stringResource(R.string.upgrade)
            isUpgrade = true
        }

        ErrorType.UnknownOpenAIError -> run {
            title = stringResource(R.string.oops_something_went_wrong)
            description =
                stringResource(R.string.we_received_an_error_from_openai_it_could_possibly_be_due_to_a_typo_or_error_in_the_key_please_update_the_key_or_try_again)
            buttonTitle = stringResource(R.string.retry)
            isRetry = true
        }

        // Fills the resource's placeholder with freeAllowedTokens as formatted by
        // NumberFormatter.toDisplayString, so the number shown follows whatever limit the caller
        // passes.
        ErrorType.NoPlanSelected -> run {
            title = stringResource(R.string.claim_you_free_credits)
            description = context.getString(
                R.string.get_chatgpt_features_ask_chatgpt_word_tone_and_grammar_fix_free_for_upto_x_words,
                NumberFormatter.toDisplayString(freeAllowedTokens)
            )
            buttonTitle = stringResource(R.string.claim_now)
            isUpgrade = true
        }

        // isDailyLimitEnabled changes only the title and description here; either way the button
        // is Upgrade and fires onUpgradeClicked.
        ErrorType.TokenLimitExceeded -> run {
            title = if (isDailyLimitEnabled) {
                stringResource(R.string.exceeded_daily_limit)
            } else {
                stringResource(R.string.exceeded_free_word_limit)
            }
            description = if (isDailyLimitEnabled) {
                stringResource(R.string.exceeded_daily_limit_description)
            } else {
                stringResource(R.string.to_continue_utilizing_syrono_s_ai_features_kindly_consider_upgrading_your_plan_on_syrono_or_obtain_a_paid_api_key_or_one_with_free_credits_from_openai)
            }
            buttonTitle = stringResource(R.string.upgrade)
            isUpgrade = true
        }

        ErrorType.ApiKeySupportDisabled -> run {
            // This title is a literal, so it is not taken from string resources like the other
            // titles.
            title = "API Key Support Disabled"
            description =
                stringResource(R.string.to_continue_utilizing_syrono_s_ai_features_kindly_consider_upgrading_your_plan_on_syrono_or_obtain_a_paid_api_key_or_one_with_free_credits_from_openai)
            buttonTitle = stringResource(R.string.upgrade)
            isUpgrade = true
        }

        // The label is the update-key text, but isUpgrade routes the tap to onUpgradeClicked. The
        // diamond icon on that button is suppressed by the title comparison further down.
        ErrorType.NoApiKeyForPlan -> run {
            title = stringResource(R.string.no_api_key_found)
            description =
                stringResource(R.string.we_do_not_save_your_api_key_it_may_be_lost_when_you_uninstall_the_app_or_switch_devices_please_provide_an_api_key_to_continue_using_syrono)
            buttonTitle = stringResource(R.string.update_key)
            isUpgrade = true
        }

        // No flag is set in this branch, so no button is rendered and buttonTitle goes unused.
        ErrorType.RequestTextLengthExceeded -> run {
            title = stringResource(R.string.lanlatec_length_error_title)
            description = stringResource(R.string.lanlatec_length_error_desc)
            buttonTitle = stringResource(R.string.retry)
        }

        ErrorType.UnAuthorized -> run {
            title = stringResource(R.string.you_have_been_signed_out)
            description =
                stringResource(R.string.to_continue_using_our_ai_capabilities_please_log_in_again)
            buttonTitle = stringResource(R.string.sign_in)
            isSignIn = true
        }

        else -> run {
            title = stringResource(R.string.oops_something_went_wrong)
            description = stringResource(R.string.an_error_has_occurred_please_give_it_another_try)
            buttonTitle = stringResource(R.string.retry)
            isRetry = true
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The test reads the resolved title text, not errorType. The red Info icon is hidden
            // for any title containing "Claim", with exact capitalisation, and is shown for every
            // other title.
            if (title.contains("Claim").not()) {
                Icon(
                    Icons.Filled.Info,
                    "",
                    Modifier.size(24.dp),
                    Color.Red
                )
            }
            Text(
                text = title,
                modifier = Modifier.padding(8.dp),
                color = textColor,
                style = body1
            )
        }

        Text(
            text = description,
            modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 8.dp),
            color = textColor,
            textAlign = TextAlign.Center,
            style = caption2
        )

        // Exactly one of these branches can render, and the RequestTextLengthExceeded case matches
        // none of them, so the panel then ends after the description.
        if (isUpgrade) {
            Button(
                onClick = onUpgradeClicked,
                modifier = Modifier.padding(0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonColor
                ),
            ) {
                // Compares the displayed title with the no-API-key string again. Only the
                // NoApiKeyForPlan branch produces that title, so every other upgrade case gets the
                // diamond icon before its label.
                if (title != stringResource(R.string.no_api_key_found)) Icon(
                    painterResource(id = R.drawable.ic_diamond),
                    "upgrade",
                    Modifier.size(14.dp),
                    white
                )
                Text(
                    text = buttonTitle,
                    modifier = Modifier.padding(start = 4.dp),
                    color = white,
                    style = body2
                )
            }
        } else if (isRetry) {
            Button(
                onClick = onRetryClicked,
                modifier = Modifier.padding(0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonColor
                ),
            ) {
                Icon(
                    painterResource(id = R.drawable.ic_refresh),
                    "upgrade",
                    Modifier.size(14.dp),
                    white
                )
                Text(
                    text = buttonTitle,
                    modifier = Modifier.padding(start = 4.dp),
                    color = white,
                    style = body2
                )
            }
        } else if (isSignIn) {
            // Unlike the other two buttons, the sign-in button has no leading icon; its text gets
            // vertical padding as well as start padding.
            Button(
                onClick = onSignInClicked,
                modifier = Modifier.padding(0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonColor
                ),
            ) {
                Text(
                    text = buttonTitle,
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
                    color = white,
                    style = body2
                )
            }
        }
    }
}


/**
 * Checks the exception's class in this order, and the first match wins. SocketTimeoutException is
 * a subclass of IOException, so it must be tested before the IOException branch. Otherwise a
 * timeout would be reported as NoInternet with the connection-lost text.
 */
fun getErrorTypeFrom(e: Exception): ErrorType {
    return if (e is SocketTimeoutException) {
        ErrorType.SocketTimeout
    } else if (e is IllegalArgumentException) {
        when {
            // The checks are case-sensitive and run top-down. A message containing both "Rate
            // limit reached" and "exceeded your current quota" is classed as RateLimitOpenApiKey.
            e.message?.contains("Rate limit reached") == true -> ErrorType.RateLimitOpenApiKey
            e.message?.contains("exceeded your current quota") == true -> ErrorType.QuotaExceededOpenApiKey
            e.message?.contains("Incorrect API key") == true -> ErrorType.InCorrectOpenApiKey
            else -> ErrorType.UnknownOpenAIError
        }
    } else if (e is UnauthorizedError) {
        ErrorType.UnAuthorized
    } else if (e is IOException) {
        // Any remaining IOException reaches this branch, because only SocketTimeoutException and
        // UnauthorizedError are tested before it. Every other I/O failure is therefore shown as a
        // lost connection.
        ErrorType.NoInternet
    } else if (e is TokenLimitExceeded) {
        ErrorType.TokenLimitExceeded
    } else if (e is ApiKeySupportDisabled) {
        ErrorType.ApiKeySupportDisabled
    } else if (e is RequestLengthExceededException) {
        // Any exception matched by none of the classes above becomes ErrorType.Unknown. The
        // composable shows the generic message and a Retry button for it.
        ErrorType.RequestTextLengthExceeded
    } else ErrorType.Unknown

}
