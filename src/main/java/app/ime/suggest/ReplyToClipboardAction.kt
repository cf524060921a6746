/*
 * Sends the clipboard text to the AI repository for a single reply and picks one reply string from
 * the response. It then hands that reply to CopyAtTapRoutine on the main dispatcher and tracks
 * which DropOutcome it returned. Any failure other than cancellation is tracked with its stack
 * trace. Device-limit and request-length errors get their own screens, and every other error is
 * mapped to a message string. The loading flag passed in is cleared once run ends, on every exit
 * path.
 */
package app.ime.suggest

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import app.nextsentence.SessionId
import app.backup.AppResolver
import app.backup.ImeUtils
import app.backup.StringResources
import app.currency.KeyInputController
import app.signin.AiTextRepository
import app.subtype.SubtypeManager
import app.subtype.SubtypeUpgrades
import app.ui.compose.ApiErrorType
import app.ui.compose.toErrorType
import app.prefs.PrefsDelegate
import com.syrono.ai.keyboard.app.subscription.DeviceLimitExceeded
import com.syrono.ai.keyboard.usecases.RequestLengthExceededException
import editor.DropOutcome
import editor.KeyboardTextEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.MathUtils
import java.util.concurrent.CancellationException

/**
 * Requests a single reply for [clipText], runs CopyAtTapRoutine at the tap point and
 * tracks the outcome (replace/copied/dropped). On failure tracks the error and shows a message.
 */
class ReplyToClipboardAction(
    private val clipText: String,
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val smartActionRepository: Lazy<AiTextRepository>,
    private val subtypeManager: Lazy<SubtypeManager>,
    private val textAtTap: String,
    private val context: Context,
    private val askedIn: Any?,
    private val keyboardManager: Lazy<KeyInputController>,
    private val replyClipboardLoading: MutableState<Boolean>,
    private val prefs: PrefsDelegate,
) {
    suspend fun run() {
        try {
            AnalyticsFacade.trackEvent(
                "click_reply_to_clipboard_button",
                TextStatsHelper.textStats(clipText, "candidate") +
                        mapOf("active_app" to (editorInstance.value.currentInputPackageId ?: "unknown"))
            )

            // The request uses the fixed tone "reply_single" and a session id reused across calls,
            // with the language taken from the current subtype's display name.
            val response = smartActionRepository.value.sendPhase3Request(
                text = clipText,
                tone = "reply_single",
                sessionId = SessionId.getOrCreateSessionId(),
                language = with(SubtypeUpgrades) { subtypeManager.value.getSubtypeDisplayName() },
            )
            val responses = response.responses
            val text = response.text

            // A structured responses value takes priority over the plain text field, which is only
            // cleaned when responses is null.
            val cleaned = when {
                responses != null -> {
                    // Structured response: first of neutral, positive, negative replies
                    val normalized = MathUtils.normalizeResponses(responses)
                    // The lists are joined neutral, then positive, then negative, so the first
                    // neutral reply is chosen when one exists; if all three are empty, first()
                    // throws NoSuchElementException, which the catch below reports under the
                    // generic error message.
                    val allReplies = (normalized.neutral + normalized.positive + normalized.negative)
                    allReplies.first()
                }
                else -> MathUtils.cleanReplyText(text)
            }

            // withContext returns CopyAtTapRoutine's DropOutcome, which also() receives to pick
            // the event name.
            withContext(Dispatchers.Main) {
                CopyAtTapRoutine(
                    textAtTap = textAtTap,
                    res = cleaned,
                    context = context,
                    askedIn = askedIn,
                    editorInstance = editorInstance,
                    keyboardManager = keyboardManager,
                ).invoke()
            }.also { outcome ->
                val eventName = when (outcome) {
                    DropOutcome.REPLACED -> "replace_reply_to_clipboard_button"
                    DropOutcome.COPIED -> "copied_reply_to_clipboard_button"
                    DropOutcome.DROPPED -> "dropped_reply_to_clipboard_button"
                }
                AnalyticsFacade.trackEvent(
                    eventName,
                    TextStatsHelper.textStats(clipText, "candidate") +
                            TextStatsHelper.textStats(cleaned, "reply") +
                            mapOf("active_app" to (editorInstance.value.currentInputPackageId ?: "unknown"))
                )
            }
        } catch (e: Throwable) {
            // Rethrowing lets coroutine cancellation propagate instead of being tracked and shown
            // as an error; kotlinx's CancellationException is this same JVM class.
            if (e is CancellationException) throw e

            AnalyticsFacade.trackEvent("error_reply_to_clipboard_button", mapOf(
                "error" to e.toString(),
                "stacktrace" to e.stackTraceToString(),
                "active_app" to (editorInstance.value.currentInputPackageId ?: "unknown")
            ))

            // A device-limit error opens its screen here but returns only after the length check
            // below, so it never reaches the message mapping.
            if (e is DeviceLimitExceeded) {
                ImeUtils.showDeviceLimitScreen()
            }

            if (e is RequestLengthExceededException) {
                withContext(Dispatchers.Main) {
                    InputLengthToastRoutine(context).invoke()
                }
                return
            }

            if (e is DeviceLimitExceeded) return

            // Throwables that are not Exceptions, such as Errors, fall back to
            // ApiErrorType.Unknown.
            val errorType = (e as? Exception)?.toErrorType() ?: ApiErrorType.Unknown
            // The && short-circuits, so the ads manager is only resolved for a token-limit error.
            val isDailyLimit = errorType == ApiErrorType.TokenLimitExceeded && run {
                AppResolver.resolveApp(context).adsManager.value.isDailyLimitAdEnabled()
            }
            // A failure while reading prefs counts as not previously subscribed.
            val isPlanExpired = errorType == ApiErrorType.TokenLimitExceeded && runCatching {
                prefs.getValue(null, null).user.subscribedBefore.get()
            }.getOrDefault(false)

            // For a token-limit error the daily-limit message wins over plan-expired, e.g. with
            // both flags true the user sees exceeded_daily_limit; with neither true, the free word
            // limit message is shown.
            val messageResId = when (errorType) {
                ApiErrorType.TokenLimitExceeded ->
                    when {
                        isDailyLimit -> StringResources.exceeded_daily_limit
                        isPlanExpired -> StringResources.plan_expired_title
                        else -> StringResources.exceeded_free_word_limit
                    }
                ApiErrorType.NoPlanSelected -> StringResources.claim_you_free_credits
                ApiErrorType.UnAuthorized -> StringResources.to_continue_using_our_ai_capabilities_please_log_in_again
                ApiErrorType.ApiKeySupportDisabled -> StringResources.api_key_support_disabled
                ApiErrorType.NoApiKeyForPlan -> StringResources.no_api_key_found
                ApiErrorType.RequestTextLengthExceeded -> StringResources.input_length_error_desc
                ApiErrorType.NoInternet -> StringResources.oops_internet_connection_lost
                else -> StringResources.an_error_has_occurred_please_give_it_another_try
            }

            withContext(Dispatchers.Main) {
                ShowMessageRoutine(context, messageResId).invoke()
            }
        } finally {
            // Runs after the early returns and after a rethrown cancellation too, so the loading
            // state never stays set.
            replyClipboardLoading.value = false
        }
    }
}
