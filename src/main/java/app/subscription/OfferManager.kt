/*
 * Tracks the keyboard back-press discount offer: which offer id remote config marks as active,
 * whether it has been shown, whether the user qualifies, and a one-time server sync of the welcome
 * offer. Constructing OfferManager registers two lasting observers. A change to
 * latestSubscriptionType starts the server sync on an IO scope, and the stored shown-flag is
 * mirrored into a StateFlow that shownOfferFlow exposes. Offer ids are plain strings that
 * parseOffer turns into a discount and a length in months. Eligibility combines remote config
 * values, an experiment variant from server analytics and the subscription history held in prefs.
 */
package app.subscription

import android.content.Context
import timber.log.Timber
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.serverAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class OfferManager(private val context: Context) {
    
    private val prefs by florisPreferenceModel()
    companion object {
        // Remote config keys holding the active back-press offer id (e.g., "50off")
        private const val FRC_KEY_OFFER_ACTIVE = "frc_active_offer_id_on_backpress"
        private const val FRC_KEY_OFFER_ACTIVE_WITH_FREE_TRIAL = "frc_active_offer_id_on_backpress_with_free_trial"
        private const val OFFER_PRICE_50_OFF_3_MONTH = "50off"
        
        // Returns (discount, months), or null for a null or unparseable id. Example: "30off6month"
        // gives "30" before the first "off" and "6" between it and "month", so the result is
        // Pair(30, 6). "30offmonth" leaves an empty duration string, toIntOrNull returns null, and
        // the result is null.
        fun parseOffer(activeOffer: String?): Pair<Int, Int>? {
            if (activeOffer == null) return null
            
            // Handle the special case first
            if (activeOffer == OFFER_PRICE_50_OFF_3_MONTH) {
                return Pair(50, 3)
            }
            
            // If not the special case, try to parse the pattern "<discount>off<months>month"
            if (activeOffer.contains("off") && activeOffer.contains("month")) {
                val discountStr = activeOffer.substringBefore("off")
                val durationStr = activeOffer.substringAfter("off").substringBefore("month")
                
                val discount = discountStr.toIntOrNull()
                val duration = durationStr.toIntOrNull()
                
                if (discount != null && duration != null) {
                    return Pair(discount, duration)
                }
            }
            
            return null
        }
    }


    /**
     * Seeded from the stored flag. If that read throws, the flow starts as false until the
     * observer in init updates it.
     */
    private val _isShownOfferOnKeyboardBackPress = MutableStateFlow(
        runCatching { prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.get() }.getOrDefault(false)
    )

    /**
     * Each collector receives the current flag first and then every change, because the transform
     * passes values through unchanged.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun shownOfferFlow() = _isShownOfferOnKeyboardBackPress.transformLatest { shown ->
        emit(shown)
    }

    private val syroNoServer by context.syroNoServer()
    
    /**
     * Not tied to any lifecycle, so syncs launched here run until they finish.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    // Blocking preference to access selectedPlan
    private val blockingPref by context.blockingPref()
    private val selectedPlan = blockingPref.getSelectedPlan()

    /**
     * init runs after the property initializers above, so ioScope and the StateFlow already exist
     * before either observer can fire.
     */
    init {
        // Launch the offer sync when the purchase count changes
        prefs.user.latestSubscriptionType.observeForever {
            launchOfferSync()
        }
        // Mirror the stored back-press flag into the state flow
        prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.observeForever { shown ->
            _isShownOfferOnKeyboardBackPress.value = shown
        }
    }

    fun isShownOfferPref(): Boolean {
        return prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.get()
    }

    /**
     * latestSubscriptionType is treated as a count here. Any value above zero, or the separate
     * subscribedBefore flag, counts as a past subscription.
     */
    fun hasSubscribedBefore(): Boolean {
        val successfulCount = prefs.user.latestSubscriptionType.get()
        val alreadySubscribed = prefs.user.subscribedBefore.get()
        return successfulCount > 0 || alreadySubscribed
    }

    fun setOfferShownPref(shown: Boolean) {
        prefs.subscriptionOffer.isShownOfferOnKeyboardBackPress.set(shown)
    }

    /**
     * All three must hold: the remote config string equals "test", there is no past subscription,
     * and lastShownOfferOnKeyboard is still 0. An exception while reading any of them gives false.
     */
    fun isPremiumOfferEligible(): Boolean {
        try {
            val premiumOfferEnabled = FirebaseRemoteConfig.getInstance().getString("frc_enable_offer_for_premium_string") == "test"
            val hasActiveSubscription = hasSubscribedBefore()
            val offerAlreadyUsed = prefs.subscriptionOffer.lastShownOfferOnKeyboard.get() > 0L
            Timber.d("<<<<SignIn syncUser hasNeverSubscribedBefore=" + !hasActiveSubscription)
            if (premiumOfferEnabled && !hasActiveSubscription && !offerAlreadyUsed) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Checks run in order and stop at the first miss: the remote config flag is on, the variant
     * for experiment_free_trial is "yes", and there is no past subscription. Because the flag is
     * checked first, the analytics lookup is skipped when the experiment is off.
     */
    fun isFreeTrialExperimentActive(): Boolean {
        val fRConfig = FirebaseRemoteConfig.getInstance()
        
        if (!fRConfig.getBoolean("frc_enable_free_trial_experiment")) {
            return false
        }
        val serverAnalytics = context.serverAnalytics().value
        val inFreeTrialExperiment = serverAnalytics.getExperimentVariant("experiment_free_trial") == "yes"
        if (!inFreeTrialExperiment) {
            return false
        }
        return !hasSubscribedBefore()
    }

    /**
     * Returns the raw id from the remote config key chosen by isFreeTrialExperimentActive, without
     * validating it. parseOffer can turn it into a discount and months.
     */
    fun getActiveOfferId(): String {
        return if (isFreeTrialExperimentActive()) {
            // When free trial experiment is active, use the special offer ID for backpress
            FirebaseRemoteConfig.getInstance().getString(FRC_KEY_OFFER_ACTIVE_WITH_FREE_TRIAL)
        } else {
            // Otherwise, use the existing offer ID
            FirebaseRemoteConfig.getInstance().getString(FRC_KEY_OFFER_ACTIVE)
        }
    }

    /**
     * The server flag is read inside the coroutine and set only after requestWelcomeOffer returns
     * without throwing. A failed request therefore leaves the flag false, and the next
     * subscription-type change tries again.
     */
    internal fun launchOfferSync() {
        ioScope.launch {
            // Only perform sync if the offer has not been synced yet
            if (!prefs.subscriptionOffer.isKeyboardBackPressOfferUpdatedOnServer.get()) {
                runCatching {
                    val server = syroNoServer
                    server.requestWelcomeOffer()
                    // Mark offer as synced
                    prefs.subscriptionOffer.isKeyboardBackPressOfferUpdatedOnServer.set(true)
                }
            }
        }
    }
}
