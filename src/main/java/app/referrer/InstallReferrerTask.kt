package app.referrer

import activity.Candidates
import activityresult.ActivityRegistry
import activityresult.PendingResult
import android.content.Intent
import android.content.IntentSender
import app.analytics2.AnalyticsFacade
import app.backup.InstallReferrerCallback
import app.signin.FacebookReferrerParser
import app.support.AppUtils
import app.voice.VoiceRecordingViewModel
import callbacks.ResultHandler
import com.android.installreferrer.api.InstallReferrerClient
import com.syrono.ai.keyboard.App
import com.google.firebase.crashlytics.FirebaseCrashlytics
import keyboard.KeyboardKeyKt
import preferences.PreferenceValue
import resultcontract.ElementHeader
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet

class InstallReferrerTask(
    val target: Any,
    val arg: Int,
    /** Selects the work: 0 = listener event delivery, 1 = result handler call, 2 = activity result dispatch, 3 = [IntentSender] failure result, 4 = conditional callback, anything else = install referrer. */
    val kind: Int,
    val payload: Any?,
) : Runnable {

    /**
     * Routes run() to the install referrer branch (kind 5), with the client as target and the app
     * as payload. arg is the referrer response code.
     */
    constructor(
        arg: Int,
        referrerClient: InstallReferrerClient,
        callback: InstallReferrerCallback,
        app: App,
    ) : this(referrerClient, arg, 5, app)

    override fun run() {
        // target and payload must have the types cast for the chosen kind; a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> runAidlListenerNotification(target as CopyOnWriteArraySet<ListenerEntry>, arg, payload as DropsContentChecker)
            1 -> runPassablePost(target as KeyboardKeyKt, arg, payload as Serializable?)
            2 -> runActivityFutureResult(target as Candidates, arg, payload as ElementHeader)
            3 -> runSendIntentSenderException(target as Candidates, arg, payload as IntentSender.SendIntentException)
            4 -> runConditionalAppCallback(target as VoiceRecordingViewModel, arg, payload as Function0<*>)
            else -> runInstallReferrer(target as InstallReferrerClient, arg, payload as App)
        }
    }

    // ── kind 0: listener event delivery ───────────────────────────────────────

    private fun runAidlListenerNotification(
        listeners: CopyOnWriteArraySet<ListenerEntry>,
        eventCode: Int,
        notifyAction: DropsContentChecker,
    ) {
        // CopyOnWriteArraySet iterates a snapshot, so listeners added or removed during a
        // notification don't affect this pass.
        for (entry in listeners) {
            if (entry.released) continue
            // An event code of -1 records no flag, but the entry is still marked changed and
            // notified.
            if (eventCode != -1) {
                entry.flags.add(eventCode)
            }
            entry.flagsChanged = true
            notifyAction.invoke(entry.listener)
        }
    }

    // ── kind 1: result handler call ───────────────────────────────────────────

    private fun runPassablePost(passable: KeyboardKeyKt, requestCode: Int, result: Serializable?) {
        val baseCallback = passable.callback
        (baseCallback as ResultHandler).deliver(requestCode, result)
    }

    // ── kind 2: activity result dispatch ──────────────────────────────────────

    private fun runActivityFutureResult(registry: ActivityRegistry, requestCode: Int, activityResult: ElementHeader) {
        val resultCode: Serializable? = activityResult.value as Serializable?
        val key: String? = registry.requestCodeToKey[requestCode]
        // A request code with no stored key is dropped.
        if (key != null) {
            val pendingResult: PendingResult? = registry.keyToCallback[key]
            val activityResultCallback = pendingResult?.callback
            // With no callback registered yet, the result is parked in parsedPendingResults under
            // its key for later delivery.
            if (activityResultCallback == null) {
                registry.pendingResults.remove(key)
                registry.parsedPendingResults[key] = resultCode
            } else if (registry.launchedKeys.remove(key)) {
                activityResultCallback.onActivityResult(resultCode)
            }
        }
    }

    // ── kind 3: IntentSender launch failure reporting ────────────────────────

    private fun runSendIntentSenderException(future: Candidates, requestCode: Int, exception: IntentSender.SendIntentException) {
        val intent = Intent()
            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
        // Result code 0 is Activity.RESULT_CANCELED; the exception travels in the intent extra.
        future.dispatchResult(requestCode, 0, intent)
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
        when (responseCode) {
            // 0 is InstallReferrerResponse.OK from the install referrer library, and 2 below is
            // FEATURE_NOT_SUPPORTED. Other codes do nothing.
            0 -> {
                try {
                    val referral: String? = referrerClient.installReferrer.installVersion
                    val begin: Long = referrerClient.installReferrer.installBeginTimestampSeconds
                    val referralClick: Long = referrerClient.installReferrer.referrerClickTimestampSeconds
                    val referrer: String? = referrerClient.installReferrer.installReferrer

                    // With no referrer, nothing is tracked and the counter is left alone, but the
                    // connection is still ended.
                    if (referrer != null) {
                        // referrer_track_count is read before the counter is bumped below, so the
                        // first tracked install reports 0.
                        val basicUserAttr = mapOf<String, String>(
                            "referrer_install_version" to (referral ?: "unknown"),
                            "referrer_install_begin_timestamp" to begin.toString(),
                            "referrer_click_timestamp" to referralClick.toString(),
                            "referrer_params" to referrer,
                            "referrer_track_count" to (app.onBoardingPreferenceManager.value.preferences()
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

                                    // An offer is flagged when a key starting with campaign or
                                    // adgroup_name, in any case, has a value starting with
                                    // "offer".
                                    if (key.lowercase(Locale.ENGLISH).startsWith("campaign", true) || key.lowercase(Locale.ENGLISH)
                                            .startsWith("adgroup_name", true)
                                    ) {
                                        if (value.lowercase(Locale.ENGLISH).startsWith("offer", true)) {
                                            offerFacebook = true
                                        }
                                    }
                                }
                            }
                            // Every key that starts with referredUserId is recorded, so several
                            // such keys record several referrals.
                            if (key.startsWith("referredUserId")) {
                                app.referrerHandling.value.recordReferral(value)
                            }
                        }

                        if (offerFacebook) {
                            (app.prefs13.facebookPrefs.facebookOffer as PreferenceValue<Boolean>).set(true, true)
                            AnalyticsFacade.trackEvent(
                                "offer_from_facebook",
                                null,
                            )
                        }

                        // Later maps win on equal keys: refParams override the basic attributes,
                        // and facebookParams override both.
                        val allReferrerData = basicUserAttr + refParams
                        val finalData = allReferrerData + facebookParams

                        app.sendAppReferralToServer.value.saveReferrerParams(finalData)
                        AnalyticsFacade.trackEvent(
                            "install_referrer",
                            finalData,
                        )
                        // The counter is bumped only after every tracking call above has
                        // succeeded.
                        val appManager = app.onBoardingPreferenceManager.value
                        val trackTimes = appManager.preferences()?.getInt("referrerDataTrackTimes", 0) ?: 0
                        appManager.editor()?.putInt("referrerDataTrackTimes", trackTimes + 1)
                        appManager.editor()?.commit()
                    }

                    referrerClient.endConnection()
                } catch (e: Exception) {
                    // endConnection is skipped when an earlier step throws; the exception is only
                    // recorded.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            2 -> {
                // A failure while setting the offer flag is swallowed.
                runCatching {
                    (app.prefs13.offerPrefs.offerExists as PreferenceValue<Boolean>).set(true, true)
                }
            }
        }
    }
}
