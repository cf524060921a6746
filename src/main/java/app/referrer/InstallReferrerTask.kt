/*
 * Runs one of two jobs, chosen by kind. Kind 4 passes a callback and a captured sequence number to
 * VoiceRecordingViewModel.runIfCancelSeqMatches. Every other kind handles an install referrer
 * response code. With code 0 it reads the referrer details and sends them to AnalyticsFacade as
 * user and super properties, saves the merged map, tracks an event and raises a stored counter.
 * With code 2 it marks the install referrer as unsupported in the preferences.
 */
package app.referrer

import app.analytics2.AnalyticsFacade
import app.backup.InstallReferrerCallback
import app.signin.FacebookReferrerParser
import app.support.AppUtils
import app.voice.VoiceRecordingViewModel
import com.android.installreferrer.api.InstallReferrerClient
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

/**
 * The meaning of target, arg and payload depends on kind. The casts in run throw
 * ClassCastException when their types do not fit the chosen kind.
 */
class InstallReferrerTask(
    val target: Any,
    val arg: Int,
    /** Selects the work: 4 = conditional callback, anything else = install referrer. */
    val kind: Int,
    val payload: Any?,
) : Runnable {

    /**
     * Uses kind 5, so run always takes the install referrer path, with the client as target and
     * app as payload.
     */
    constructor(
        arg: Int,
        referrerClient: InstallReferrerClient,
        callback: InstallReferrerCallback,
        app: App,
    ) : this(referrerClient, arg, 5, app)

    override fun run() {
        when (kind) {
            4 -> runConditionalAppCallback(target as VoiceRecordingViewModel, arg, payload as Function0<*>)
            else -> runInstallReferrer(target as InstallReferrerClient, arg, payload as App)
        }
    }

    // ── kind 4: conditional callback ─────────────────────────────────────────

    private fun runConditionalAppCallback(
        viewModel: VoiceRecordingViewModel,
        capturedSeq: Int,
        callback: Function0<*>,
    ) {
        VoiceRecordingViewModel.runIfCancelSeqMatches(callback, viewModel, capturedSeq)
    }

    // ── other kinds: install referrer tracking ───────────────────────────────

    private fun runInstallReferrer(referrerClient: InstallReferrerClient, responseCode: Int, app: App) {
        val prefs: AppPrefs by florisPreferenceModel()
        // Codes 0 and 2 match InstallReferrerResponse OK and FEATURE_NOT_SUPPORTED. Any other code
        // does nothing here.
        when (responseCode) {
            0 -> {
                try {
                    val referral: String? = referrerClient.installReferrer.installVersion
                    val begin: Long = referrerClient.installReferrer.installBeginTimestampSeconds
                    val referralClick: Long = referrerClient.installReferrer.referrerClickTimestampSeconds
                    val referrer: String? = referrerClient.installReferrer.installReferrer

                    // When the referrer string is null, nothing is tracked, but the finally block
                    // still ends the connection.
                    if (referrer != null) {
                        // referrer_track_count is the stored value before this run's increment.
                        // For example, after two earlier tracked runs it reports "2" and the
                        // counter then becomes 3.
                        val basicUserAttr = mapOf<String, String>(
                            "referrer_install_version" to (referral ?: "unknown"),
                            "referrer_install_begin_timestamp" to begin.toString(),
                            "referrer_click_timestamp" to referralClick.toString(),
                            "referrer_params" to referrer,
                            "referrer_track_count" to (app.onboardingPrefs.value.getPrefs()
                                ?.getInt(
                                    "referrerDataTrackTimes",
                                    0x0,
                                ) ?: 0).toString(),
                        )

                        basicUserAttr.map { (key, value) ->
                            AnalyticsFacade.setUserProperty(
                                key,
                                value,
                            )
                        }
                        AnalyticsFacade.setSuperProperty(
                            "referrer_params",
                            referrer,
                        )
                        AnalyticsFacade.setSuperProperty(
                            "referrer_install_version",
                            referral ?: "unknown",
                        )

                        // Becomes true when any Facebook parameter whose key starts with
                        // "campaign" or "adgroup_name" has a value starting with "offer", ignoring
                        // case. For example, "campaign_name" to "Offer_Spring" sets it.
                        var offerFacebook = false

                        val refParams = AppUtils.parseReferrerParams(referrer)
                        // Parameters of the last "utm_content" entry, if any
                        var facebookParams: Map<String, String> = emptyMap()
                        refParams.forEach { (key, value) ->
                            AnalyticsFacade.setUserProperty(
                                key,
                                value,
                            )
                            AnalyticsFacade.setSuperProperty(
                                key,
                                value,
                            )
                            // This prefix test is case-sensitive. facebookParams is replaced for
                            // each matching key, so only the last one reaches finalData, although
                            // every match was already sent as properties.
                            if (key.startsWith("utm_content")) {
                                facebookParams =
                                    FacebookReferrerParser.parseFacebookReferrer(value)
                                facebookParams.forEach { (key, value) ->
                                    AnalyticsFacade.setUserProperty(
                                        key,
                                        value,
                                    )
                                    AnalyticsFacade.setSuperProperty(
                                        key,
                                        value,
                                    )

                                    if (key.lowercase(Locale.ENGLISH).startsWith("campaign", true) || key.lowercase(Locale.ENGLISH)
                                            .startsWith("adgroup_name", true)
                                    ) {
                                        if (value.lowercase(Locale.ENGLISH).startsWith("offer", true)) {
                                            offerFacebook = true
                                        }
                                    }
                                }
                            }
                            // Each key with this prefix records its value as a referral.
                            if (key.startsWith("referredUserId")) {
                                app.referralManager.value.recordReferral(value)
                            }
                        }

                        if (offerFacebook) {
                            prefs.subscriptionOffer.hasOfferFromFacebook.set(true, true)
                            AnalyticsFacade.trackEvent(
                                "offer_from_facebook",
                                null,
                            )
                        }

                        // Map plus lets the right-hand map win on duplicate keys. Referrer
                        // parameters override same-named basic attributes such as referrer_params,
                        // and Facebook parameters then override both.
                        val allReferrerData = basicUserAttr + refParams
                        val finalData = allReferrerData + facebookParams

                        // The copy into a LinkedHashMap keeps the insertion order of finalData.
                        app.prefsSyncManager.value.saveReferrerParams(LinkedHashMap(finalData))
                        AnalyticsFacade.trackEvent(
                            "install_referrer",
                            finalData,
                        )
                        val appManager = app.onboardingPrefs.value
                        // The counter is read again here and stored as one higher, so the next
                        // tracked run reports the new count.
                        val trackTimes = appManager.getPrefs()?.getInt("referrerDataTrackTimes", 0) ?: 0
                        appManager.getEditor()?.putInt("referrerDataTrackTimes", trackTimes + 1)
                        appManager.getEditor()?.commit()
                    }
                } catch (e: Exception) {
                    // The exception is only recorded.
                    FirebaseCrashlytics.getInstance().recordException(e)
                } finally {
                    // The connection is ended even when an earlier step throws.
                    referrerClient.endConnection()
                }
            }

            // A failure while setting the flag is swallowed by runCatching.
            2 -> {
                // A failure while setting the unsupported flag is swallowed.
                runCatching {
                    prefs.device.installReferrerUnsupported.set(true, true)
                }
            }
        }
    }
}
