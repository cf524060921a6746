/*
 * Builds an error panel for the keyboard's AI features and turns caught exceptions into the error
 * kinds it shows. `toErrorType` sorts an exception into an `ApiErrorType`, by exception class and,
 * for `IllegalArgumentException`, by phrases in its message. `ErrorDialog` then maps that type to
 * a title, a description, a button label and a click callback, and lays them out in a column. The
 * nested `getErrorTitleAndDesc` writes those four values into local variables of `ErrorDialog`. It
 * must run before the layout reads them, and it reruns on every recomposition.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import app.country.NumberFormatter
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.subscription.ApiKeySupportDisabled
import com.syrono.ai.keyboard.app.subscription.DeviceLimitExceeded
import com.syrono.ai.keyboard.app.subscription.TokenLimitExceeded
import network.parseDeviceLimitInfo
import com.syrono.ai.keyboard.backend.internals.UnauthorizedError
import com.syrono.ai.keyboard.usecases.RequestLengthExceededException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Shows the panel for one `errorType`; `enabled` only affects the `TokenLimitExceeded` text, and
 * `freeWords` only affects the `NoPlanSelected` text.
 */
@Composable
fun ErrorDialog(
    modifier: Modifier,
    enabled: Boolean = false,
    errorType: ApiErrorType,
    context: Context,
    onUpgradeClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onSignInClicked: () -> Unit,
    titleColor: Color,
    buttonColor: Color,
    freeWords: Long,
    onDetailsClicked: () -> Unit,
) {
    // These are plain locals, not remembered state, so each recomposition starts them empty and
    // fills them again through `getErrorTitleAndDesc`.
    var title = ""
    var desc = ""
    var buttonTitle = ""
    // A null callback hides the button entirely, whatever `buttonTitle` holds.
    var callback: (() -> Unit)? = null

    // True when no free words are left and the subscription expiry is not a past timestamp. For
    // example, 1000 allowed and 1000 used gives 0 left; an expiry of 0 gives true, while an expiry
    // already in the past gives false.
    fun trialUsedUp(): Boolean {
        return try {
            val prefs by florisPreferenceModel()
            val currentWordsLeft = (prefs.user.freeAllowedTokens.get() - prefs.user.tokensUsed.get()).toInt()
            val expiry = prefs.user.subscriptionExpiry.get()

            // This `return` leaves `trialUsedUp` directly from inside the `try`; an expiry of zero
            // or below counts as no expiry at all.
            return currentWordsLeft <= 0 && !(expiry > 0 && expiry < System.currentTimeMillis())
        } catch (e: Exception) {
            // Any failure while reading preferences counts as the trial being used up, which
            // selects the free word limit text.
            true
        }
    }

    // Declared `@Composable` because it calls `stringResource`. Each branch sets all four outer
    // variables, so nothing from a previous error type carries over.
    @Composable
    fun getErrorTitleAndDesc(errorType: ApiErrorType) {
        when (errorType) {
            ApiErrorType.SocketTimeout -> {
                title = stringResource(R.string.oops_something_went_wrong)
                desc =
                    stringResource(R.string.your_request_is_taking_longer_than_expected_your_message_could_be_too_long_or_you_lost_your_internet_connection_for_a_bit_please_try_again)
                buttonTitle = stringResource(R.string.retry)
                callback = onRetryClicked
            }

            ApiErrorType.TokenLimitExceeded -> {
                // When `enabled` is true, the daily limit text wins without reading preferences.
                // All three variants end with the same Upgrade button.
                if (enabled) {
                    title = stringResource(R.string.exceeded_daily_limit)
                    desc = stringResource(R.string.exceeded_daily_limit_description)
                } else {
                    val freeWordsOver = trialUsedUp()

                    // True shows the free word limit text. False means words remain or the expiry
                    // has passed, and both cases are shown as an expired plan.
                    if (freeWordsOver) {
                        title = stringResource(R.string.exceeded_free_word_limit)
                        desc =
                            stringResource(R.string.to_continue_utilizing_syrono_s_ai_features_kindly_consider_upgrading_your_plan_on_syrono_or_obtain_a_paid_api_key_or_one_with_free_credits_from_openai)
                    } else {
                        title = stringResource(R.string.plan_expired_title)
                        desc = stringResource(R.string.plan_expired_description)
                    }
                }
                buttonTitle = stringResource(R.string.upgrade)
                callback = onUpgradeClicked
            }

            ApiErrorType.NoInternet -> {
                title = stringResource(R.string.oops_internet_connection_lost)
                desc =
                    stringResource(R.string.it_appears_you_re_not_connected_to_the_internet_please_take_a_moment_to_check_your_connection_and_give_it_another_try)
                buttonTitle = stringResource(R.string.retry)
                callback = onRetryClicked
            }

            ApiErrorType.NoPlanSelected -> {
                title = stringResource(R.string.claim_you_free_credits)
                // `toDisplayString` may yield null, in which case the raw number is shown instead.
                val formattedFreeWords = NumberFormatter.toDisplayString(freeWords) ?: freeWords.toString()
                // The integer count picks the plural form, while the formatted string is what
                // appears in the text.
                desc = pluralStringResource(
                    R.plurals.get_chatgpt_features_ask_chatgpt_word_tone_and_grammar_fix_free_for_upto_x_words,
                    freeWords.toInt(),
                    formattedFreeWords,
                )
                buttonTitle = stringResource(R.string.claim_now)
                callback = onUpgradeClicked
            }

            ApiErrorType.InCorrectOpenApiKey -> {
                title = stringResource(R.string.incorrect_openai_api_key)
                desc =
                    stringResource(R.string.to_continue_enjoying_syrono_s_ai_features_kindly_upgrade_to_a_paid_plan_or_provide_a_valid_openai_key_the_api_key_you_provided_appears_to_be_invalid_possibly_due_to_a_typo_or_error_in_the_key)
                buttonTitle = stringResource(R.string.upgrade)
                callback = onUpgradeClicked
            }

            ApiErrorType.QuotaExceededOpenApiKey -> {
                title = stringResource(R.string.your_openai_api_quota_has_expired)
                desc =
                    stringResource(R.string.to_keep_enjoying_syrono_s_ai_features_kindly_consider_upgrading_to_a_paid_plan_on_clevertyoe_or_provide_a_valid_openai_key_it_seems_that_your_current_api_key_has_either_depleted_its_allotted_free_credits_or_your_free_credits_have_expired)
                buttonTitle = stringResource(R.string.upgrade)
                callback = onUpgradeClicked
            }

            ApiErrorType.RateLimitOpenApiKey -> {
                title = stringResource(R.string.rate_limit_reached)
                desc =
                    stringResource(R.string.oops_it_appears_that_you_ve_exceeded_the_limit_of_requests_within_a_specific_timeframe_for_uninterrupted_usage_of_syrono_s_ai_features_we_recommend_upgrading_to_a_paid_plan_on_openai_or_syrono_alternatively_you_can_)
                buttonTitle = stringResource(R.string.upgrade)
                callback = onUpgradeClicked
            }

            ApiErrorType.UnknownOpenAIError -> {
                title = stringResource(R.string.oops_something_went_wrong)
                desc =
                    stringResource(R.string.we_received_an_error_from_openai_it_could_possibly_be_due_to_a_typo_or_error_in_the_key_please_update_the_key_or_try_again)
                buttonTitle = stringResource(R.string.retry)
                callback = onRetryClicked
            }

            ApiErrorType.UnAuthorized -> {
                title = stringResource(R.string.you_have_been_signed_out)
                desc =
                    stringResource(R.string.to_continue_using_our_ai_capabilities_please_log_in_again)
                buttonTitle = stringResource(R.string.sign_in)
                callback = onSignInClicked
            }

            ApiErrorType.NoApiKeyForPlan -> {
                title = stringResource(R.string.no_api_key_found)
                desc =
                    stringResource(R.string.we_do_not_save_your_api_key_it_may_be_lost_when_you_uninstall_the_app_or_switch_devices_please_provide_an_api_key_to_continue_using_syrono)
                buttonTitle = stringResource(R.string.update_key)
                callback = onUpgradeClicked
            }

            ApiErrorType.DeviceLimitExceeded -> {
                title = stringResource(R.string.device_limit_reached)
                // The stored device-limit info is parsed on each composition of this branch.
                val prefs by florisPreferenceModel()
                val limitInfo =
                    parseDeviceLimitInfo(prefs.user.deviceLimitInfo.get())
                // If parsing yields null, the limit falls back to 3. That value serves as both the
                // plural quantity and the number shown, so the text reads as a limit of 3 devices.
                val deviceLimit = limitInfo?.limit ?: 3
                desc = pluralStringResource(R.plurals.device_limit_keyboard_description, deviceLimit, deviceLimit)
                buttonTitle = stringResource(R.string.show_details)
                callback = onDetailsClicked
            }

            ApiErrorType.ApiKeySupportDisabled -> {
                title = stringResource(R.string.api_key_support_disabled)
                desc =
                    stringResource(R.string.to_continue_utilizing_syrono_s_ai_features_kindly_consider_upgrading_your_plan_on_syrono_or_obtain_a_paid_api_key_or_one_with_free_credits_from_openai)
                buttonTitle = stringResource(R.string.upgrade)
                callback = onUpgradeClicked
            }

            ApiErrorType.RequestTextLengthExceeded -> {
                title = stringResource(R.string.input_length_error_title)
                desc = stringResource(R.string.input_length_error_desc)
                buttonTitle = stringResource(R.string.retry)
                // No callback is set here, so this error shows no button even though a Retry label
                // is assigned.
                callback = null
            }

            else -> {
                // Covers `ApiErrorType.Unknown` and any other type without its own branch, showing
                // generic text with Retry.
                title = stringResource(R.string.oops_something_went_wrong)
                desc = stringResource(R.string.an_error_has_occurred_please_give_it_another_try)
                buttonTitle = stringResource(R.string.retry)
                callback = onRetryClicked
            }
        }
    }

    // This must run before `Column` so that the title, description, label and callback hold this
    // error's values when the layout reads them.
    getErrorTitleAndDesc(errorType)

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The check runs on the resolved, localized title, so the icon is hidden only where
            // that text contains the exact substring "Claim".
            if (!title.contains("Claim")) {
                Icon(
                    Icons.Filled.Info,
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Color.Red,
                )
            }
            Text(
                text = title,
                modifier = Modifier.padding(8.dp),
                color = titleColor,
                style = body1,
            )
        }
        // The description gets side and bottom padding only, keeping it close under the title row.
        Text(
            text = desc,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
            color = titleColor,
            textAlign = TextAlign.Center,
            style = body2,
        )

        // Copying to a local `val` allows the null check to smart-cast. The captured `var` could
        // not be smart-cast directly.
        val buttonCallback = callback
        if (buttonCallback != null) {
            Button(
                onClick = buttonCallback,
                modifier = Modifier.padding(0.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = buttonColor,
                    ),
            ) {
                Text(text = buttonTitle)
            }
        }
    }
}

/**
 * Branches are tested in order and the first match wins. `SocketTimeoutException` is an
 * `IOException` subclass, so it must be tested before the `IOException` branch, or timeouts would
 * be reported as `NoInternet`.
 */
fun Exception.toErrorType(): ApiErrorType {
    return when {
        this is SocketTimeoutException -> {
            ApiErrorType.SocketTimeout
        }

        // The message is searched for fixed, case-sensitive phrases in this order. For example,
        // "Rate limit reached for requests" gives `RateLimitOpenApiKey`. A null message, or one
        // with none of the phrases, gives `UnknownOpenAIError`.
        this is IllegalArgumentException -> {
            when {
                message?.contains("Rate limit reached") == true -> {
                    ApiErrorType.RateLimitOpenApiKey
                }

                message?.contains("exceeded your current quota") == true -> {
                    ApiErrorType.QuotaExceededOpenApiKey
                }

                message?.contains("Incorrect API key") == true -> {
                    ApiErrorType.InCorrectOpenApiKey
                }

                else -> {
                    ApiErrorType.UnknownOpenAIError
                }
            }
        }

        // `UnauthorizedError` leads the dialog to show its sign-in text and button.
        this is UnauthorizedError -> {
            ApiErrorType.UnAuthorized
        }

        // Any other `IOException` that reaches this branch is reported as lost connectivity, with
        // a Retry button.
        this is IOException -> {
            ApiErrorType.NoInternet
        }

        // `TokenLimitExceeded`, `DeviceLimitExceeded` and `ApiKeySupportDisabled` map one-to-one
        // to error types of the same names.
        this is TokenLimitExceeded -> {
            ApiErrorType.TokenLimitExceeded
        }

        this is DeviceLimitExceeded -> {
            ApiErrorType.DeviceLimitExceeded
        }

        this is ApiKeySupportDisabled -> {
            ApiErrorType.ApiKeySupportDisabled
        }

        // A request length error leads to a dialog with no button, because that branch sets no
        // callback.
        this is RequestLengthExceededException -> {
            ApiErrorType.RequestTextLengthExceeded
        }

        else -> {
            // `Unknown` has no branch of its own in `ErrorDialog`, so it falls through to the
            // generic message with Retry.
            ApiErrorType.Unknown
        }
    }
}
