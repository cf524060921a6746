/*
 * Handles a tap on the voice-typing banner. Kind 0 acts on the banner body, and any other kind
 * dismisses it. Both paths clear the manager's voiceBannerType to NONE and track an event whose
 * name depends on isUpgrade. A body tap on an upgrade banner opens plan selection. Otherwise the
 * keyboard hides itself and MainActivity opens at the voice typing settings destination.
 */
package com.syrono.ai.keyboard.ime.voice_input

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import app.currency.MicUpgradeState
import kotlin.collections.mapOf

/**
 * Used as a zero-argument callback. keyboardManager is read through Lazy.value only inside invoke,
 * so the manager is resolved when the banner is tapped.
 */
class VoiceBannerAction(
    val isUpgrade: Boolean,
    val keyboardManager: Lazy<KeyboardManager>,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Cleared before branching, so the banner is gone whichever screen opens next.
                keyboardManager.value.voiceBannerType = MicUpgradeState.NONE
                if (isUpgrade) {
                    // send to the upgrade plans screen
                    val analyticsProvider = Analytics.analyticsProvider
                    Analytics.track("voice_typing_upgrade_banner_clicked", mapOf("timestamp" to System.currentTimeMillis()))
                    FlorisImeService.openPlanSelection()
                } else {
                    // open the voice typing settings
                    val analyticsProvider = Analytics.analyticsProvider
                    Analytics.track("voice_typing_enable_banner_clicked", null)
                    // With no running input method service nothing opens, although the click event
                    // has already been tracked.
                    val syronoIME = FlorisImeService.currentInputMethodService() ?: return
                    // Hides the keyboard before the activity is started over the editor.
                    syronoIME.requestHideSelf(0)
                    try {
                        val intent =
                            Intent(syronoIME, MainActivity::class.java).apply {
                                putExtra("destination", "settings/voiceTyping")
                                // NEW_TASK is needed to start an activity from a service context.
                                // CLEAR_TASK drops any existing task of the app, so MainActivity
                                // starts fresh at the given destination.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }
                        syronoIME.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // If no activity matches the intent, the exception's message is shown as a
                        // long toast and nothing is thrown.
                        Toast.makeText(syronoIME, e.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }

            else -> {
                keyboardManager.value.voiceBannerType = MicUpgradeState.NONE
                // Dismissing also moves the keyboard off the voice screen and back to text input.
                keyboardManager.value.activeState.imeUiMode = ImeUiMode.TEXT

                val analyticsProvider = Analytics.analyticsProvider
                Analytics.track(
                    if (isUpgrade) {
                        "voice_typing_upgrade_banner_dismissed"
                    } else {
                        "voice_typing_enable_banner_dismissed"
                    },
                    null,
                )
            }
        }
    }
}
