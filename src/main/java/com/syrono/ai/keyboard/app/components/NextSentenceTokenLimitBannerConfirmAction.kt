/*
 * Acts as the banner's confirm handler as a plain function object. It branches with the same
 * priority as the banner: auto-disabled first, then premium limit, otherwise free limit.
 * Auto-disabled turns the feature preference off. Premium opens an email chooser through the
 * running input method service. Free opens plan selection. Every branch ends by setting the shared
 * state to false and then calling onDismiss.
 */
package com.syrono.ai.keyboard.app.components

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.net.toUri
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager
import timber.log.Timber

class NextSentenceTokenLimitBannerConfirmAction(
    private val isAutoDisabled: Boolean,
    private val isPremiumLimit: Boolean,
    private val onDismiss: () -> Unit,
    private val nextSentenceSuggestionManager: Lazy<NextSentenceSuggestionManager>,
    private val prefs: AppPrefs,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isAutoDisabled) {
            // User confirmed the auto-disable; turn off the feature completely
            nextSentenceSuggestionManager.value.trackLowAcceptanceEvent("next_sentence_low_usage_feature_disabled")
            // Setting this preference to false switches the suggestion feature off itself, beyond
            // just hiding the banner.
            prefs.correction.nextSentenceCompletion.set(false, true)
        } else if (isPremiumLimit) {
            Analytics.track("next_sentence_banner_contact_clicked", null)

            // Trigger email for premium users
            val success = try {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = "mailto:".toUri()
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "Request Unlimited Sentence Suggestion")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Hi,\n\nI've reached my limit for next sentence suggestions. Can you please help me?\n\nThanks!"
                    )
                    // The activity is started from a service rather than an activity, so Android
                    // requires FLAG_ACTIVITY_NEW_TASK. It is set on both the inner intent and the
                    // chooser.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                val chooser = Intent.createChooser(intent, "Send Email")
                chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                FlorisImeService.currentInputMethodService()?.let { ims ->
                    // Hide the keyboard/IME window before launching email app
                    ims.requestHideSelf(0)
                    ims.startActivity(chooser)
                    true
                } ?: false

            } catch (e: Exception) {
                Timber.e(e, "Failed to launch email intent from keyboard")
                false
            }

            // The result is only logged. The premium banner is marked shown even when the email
            // app failed to open.
            Timber.d("TOKEN_LIMIT: \uD83D\uDCE7 Email sent result: $success")

            // Mark the premium limit banner as shown
            prefs.user.nextSentencePremiumLimitBannerShown.set(true, true)
        } else {
            Analytics.track("next_sentence_banner_upgrade_clicked", null)

            // Trigger paywall for free users
            FlorisImeService.openPlanSelection()

            // The free-limit flag is stored after plan selection is requested, whatever the user
            // does there.
            prefs.user.nextSentenceFreeLimitBannerShown.set(true, true)
        }

        // Reset animation/state
        state.value = false
        // The state is cleared before this callback, so the banner's exit animation starts first.
        onDismiss()
    }
}
