/*
 * Holds one banner click action and runs it when invoked. The kind value decides how state is
 * read. For DISMISS and OPEN it must be a Lazy KeyInputController. For any other kind it is a
 * no-argument callback. The upgrade and mic flags pick the banner: upgrade is checked first, then
 * mic, and neither means the enable-voice-typing banner. Both DISMISS and OPEN set the banner type
 * to NONE before doing anything else. Each path that resets the input mode sets it to TEXT, and
 * each banner path logs its own analytics event.
 */
package app.voice

import timber.log.Timber

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import app.analytics2.AnalyticsFacade
import app.backup.ImeLanguageRules
import app.backup.StringResources
import app.currency.KeyInputController
import app.currency.MicUpgradeState
import com.syrono.ai.keyboard.FlorisImeService
import overlay.InputMode

/**
 * Click handlers of the voice typing banners: [DISMISS] hides the banner, [OPEN] acts on it (upgrade,
 * microphone permission or enabling voice typing). Any other kind runs [state] as a callback, for the
 * upgrade banner only.
 */
class VoiceBannerAction(private val kind: Int, private val state: Any, private val upgrade: Boolean, private val mic: Boolean) : () -> Unit {
    /**
     * The generic casts of state are unchecked. A state of the wrong type fails with a
     * ClassCastException instead of being caught.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            VoiceBannerAction.DISMISS -> {
                val controller = state as Lazy<KeyInputController>
                controller.value.setVoiceBannerType(MicUpgradeState.NONE)
                controller.value.activeState.inputMode = InputMode.TEXT
                // Because upgrade is tested before mic, a banner with both flags set is logged as
                // the upgrade banner.
                val event = when {
                    upgrade -> "voice_typing_upgrade_banner_dismissed"
                    mic -> "voice_typing_mic_banner_dismissed"
                    else -> "voice_typing_enable_banner_dismissed"
                }
                AnalyticsFacade.trackEvent(event, null)
            }
            VoiceBannerAction.OPEN -> {
                val controller = state as Lazy<KeyInputController>
                // The banner is cleared before the branch runs, so it stays hidden even if opening
                // App Info fails below.
                controller.value.setVoiceBannerType(MicUpgradeState.NONE)
                when {
                    upgrade -> {
                        AnalyticsFacade.trackEvent(
                            event = "voice_typing_upgrade_banner_clicked",
                            properties = mapOf("timestamp" to System.currentTimeMillis()),
                        )
                        controller.value.activeState.inputMode = InputMode.TEXT
                        FlorisImeService.openPlanSelection()
                    }
                    mic -> {
                        AnalyticsFacade.trackEvent("voice_typing_mic_banner_clicked", null)
                        controller.value.activeState.inputMode = InputMode.TEXT
                        // The failure handler gets a short reason: "no_service" when there is no
                        // service, or else the simple class name of the exception that was thrown.
                        val failClass: (String) -> Unit = AppInfoOpenFailed
                        // If this yields null, no settings screen opens and only the failure
                        // handler runs.
                        val ims = ImeLanguageRules.getServiceReference().get() as FlorisImeService?
                        if (ims == null) {
                            failClass("no_service")
                        } else {
                            try {
                                ims.startActivity(
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                        data = Uri.fromParts("package", ims.packageName, null)
                                        // NEW_TASK is needed because the activity is started from
                                        // a service context rather than from an activity.
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    },
                                )
                            } catch (failure: Exception) {
                                Timber.e(failure, "Failed to open App Info from the mic banner")
                                failClass(failure::class.java.simpleName)
                                // Returning here skips hiding the keyboard and the hint toast,
                                // since App Info did not open.
                                return
                            }
                            // Hiding the keyboard and showing the toast are wrapped separately. A
                            // failure in one is only logged and does not stop the other.
                            runCatching { ims.requestHideSelf(0) }.onFailure {
                                Timber.e(it, "Failed to hide the keyboard over App Info")
                            }
                            runCatching {
                                // The message comes from resourcesContext, while the toast itself
                                // is attached to the application context.
                                Toast.makeText(
                                    ims.applicationContext,
                                    ims.resourcesContext.getString(StringResources.mic_permission_denied_permanently),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }.onFailure {
                                Timber.e(it, "Failed to show the App Info microphone hint")
                            }
                        }
                    }
                    else -> {
                        AnalyticsFacade.trackEvent("voice_typing_enable_banner_clicked", null)
                        controller.value.activeState.inputMode = InputMode.TEXT
                        // Opens the app's main activity at the voice typing settings route.
                        FlorisImeService.openMainActivity("settings/voiceTyping")
                    }
                }
            }
            // the callback runs only for the upgrade banner
            else -> if (upgrade) {
                (state as () -> Unit).invoke()
            }
        }
    }

    companion object {
        /**
         * Values accepted as kind. Any other value falls through to the callback branch.
         */
        const val DISMISS = 0
        const val OPEN = 1
    }
}
