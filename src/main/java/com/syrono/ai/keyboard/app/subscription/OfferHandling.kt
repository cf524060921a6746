/*
 * Decides which subscription offer id the plan screen uses, and keeps the back-press offer flag in
 * step with stored preferences. A preference observer mirrors the stored flag into a state flow,
 * and offerTransform reruns the selection on each change: the back-press offer, the free-trial
 * offer or null. A second observer clears the flag when a subscription change makes the user
 * ineligible. Offer ids are parsed into percentage and month pairs, and updateOnServer reports the
 * welcome offer until one request succeeds.
 */
package com.syrono.ai.keyboard.app.subscription

import android.content.Context

import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.network.ApiRepository
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.serverAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi

import timber.log.Timber

class OfferHandling(private val context: Context) {
    val prefs by florisPreferenceModel()

    /**
     * Starts false until the preference observer in init delivers the stored value.
     */
    private val _isShownOfferOnKeyboardBackPress = MutableStateFlow(false)

    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The offer id the plan screen applies: the back-press offer while it is shown, else the free-trial
     * offer when that experiment is on for this user, else none (null).
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val offerTransform: Flow<String?> = _isShownOfferOnKeyboardBackPress.transformLatest { shown ->
        when {
            // A new flag value cancels the running branch. Free-trial status is read only when the
            // flag changes, not when remote config changes.
            shown -> emitAll(getOfferForUser1())
            isFreeTrialActivated() -> emitAll(getFreeTrialOfferForUser1())
            else -> emitAll(getNoOfferForUser1())
        }
    }

    init {
        context.blockingPref().value.getSelectedPlan()
        // On every change of the stored subscription type, eligibility is checked again. The flag
        // is cleared once the check fails, for example when a purchase sets the type above 0.
        prefs.user.latestSubscriptionType.observeForever {
            if (!isEligibleForOfferOnBackPress()) {
                // if user subscribed before, go back to normal
                setOfferShownOnBackPressVisibility(false)
            }
        }
        // StateFlow drops a value equal to the current one, so writing the same value again does
        // not rerun offerTransform.
        prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.observeForever {
            _isShownOfferOnKeyboardBackPress.value = it
        }
    }

    fun getOfferPercentageAndDuration(offerId: String?): Pair<Int, Int>? {
        // offer name formats
        // 50off
        // 10off1month
        // 20off3month
        return if (offerId == null) {
            null
        } else {
            // The bare "50off" id carries no duration, so it maps to 50 percent for 3 months.
            if (offerId == "50off") {
                50 to 3
            } else {
                if (offerId.contains("off") && offerId.contains("month")) {
                    // "20off3month" gives "20" here and "3" below, so the result is (20, 3). A
                    // non-numeric part such as "xoff1month" throws NumberFormatException from
                    // toInt.
                    val percentage = offerId.substringBefore("off").toInt()
                    val durationMonth = offerId.substringAfter("off").substringBefore("month").toInt()
                    percentage to durationMonth
                } else {
                    null
                }
            }
        }
    }

    private val syroNoServer: ApiRepository by context.syroNoServer()

    fun isEligibleForOfferOnBackPress(): Boolean {
        return try {
            // The experiment is on only when the remote config string equals exactly "test".
            val hasEnabledFrcExperiment = FirebaseRemoteConfig.getInstance().getString("frc_enable_offer_for_premium_string") == "test"
            val hasSubscribedBefore = isUserSubscribedBefore()
            // Any stored value above 0 counts as the offer having been shown already.
            val hasShownOfferBefore = prefs.subscriptionOffer.lastShownOfferOnKeyboard.get() > 0L
            Timber.d("<<<<SignIn syncUser hasNeverSubscribedBefore=${!hasSubscribedBefore}")

            // Any exception from remote config or preference reads makes the user ineligible.
            hasEnabledFrcExperiment && !hasSubscribedBefore && !hasShownOfferBefore
        } catch (e: Exception) { false }
    }

    fun isFreeTrialActivated(): Boolean {
        // All three conditions must hold: the remote config flag, the experiment variant exactly
        // "yes", and no earlier subscription. Unlike the back-press check, exceptions here
        // propagate to the caller.
        return FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_free_trial_experiment") &&
                context.serverAnalytics().value.getExperimentVariant("experiment_free_trial") == "yes" &&
                !isUserSubscribedBefore()
    }

    fun isUserSubscribedBefore(): Boolean {
        val latestSubscriptionType = prefs.user.latestSubscriptionType.get()
        val subscribedBefore = prefs.user.subscribedBefore.get()
        // Either signal is enough: a latest subscription type above 0 or the stored
        // subscribedBefore flag.
        return latestSubscriptionType > 0 || subscribedBefore
    }

    fun setOfferShownOnBackPressVisibility(visible: Boolean) {
        // This write reaches the observer in init, which pushes the value into offerTransform.
        prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.set(visible, true)
    }

    suspend fun updateOnServer() {
        // Once a request has succeeded, later calls return without contacting the server.
        val callSucceeded = prefs.subscriptionOffer.isKeyboardBackPressOfferUpdatedOnServer.get()
        if (callSucceeded) return
        // Failures are swallowed. The flag is set only when requestWelcomeOffer returns without
        // throwing, so a failed call is tried again on the next invocation.
        runCatching {
            syroNoServer.requestWelcomeOffer()
            prefs.subscriptionOffer.isKeyboardBackPressOfferUpdatedOnServer.set(true, true)
        }
    }
}
