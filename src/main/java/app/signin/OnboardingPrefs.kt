package app.signin

import android.content.Context
import android.content.SharedPreferences
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Wraps the "OnBoardingPref" SharedPreferences. When the file cannot be opened, readers return
 * defaults and writers do nothing.
 */
class OnboardingPrefs(private val context: Context) {

    companion object {
        const val KEY_SELECTED_PLAN = "selectedPlan"
        const val KEY_IS_USER_SIGN_IN_ANONYMOUS = "isUserSignInAnonymous"
        const val KEY_IS_V1_USER = "isV1User"
    }

    private val planWriteLock = Any()
    private var pref: SharedPreferences? = try {
        context.getSharedPreferences("OnBoardingPref", Context.MODE_PRIVATE)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
    /**
     * A single editor is reused by every setter. Puts from any caller collect in it until the next
     * apply or commit.
     */
    private var editor: SharedPreferences.Editor? = pref?.edit()

    private val inAppRatingManager by AppResolver.getInAppRatingManager(context)

    // In-memory cache of the selected plan. Updated together with
    // [_selectedPlanFlow] under [planWriteLock] so a stale disk read cannot
    // overwrite a fresh write.
    @Volatile
    private var cacheSelectedPlan: String? = null
    private val _selectedPlanFlow: MutableStateFlow<String>

    private val selectedPlanFlow: StateFlow<String>

    /**
     * stored is null only when the file cannot be opened. The cache then stays null, so
     * getSelectedPlan retries disk later.
     */
    init {
        // Hydrate existing disk value so a process restart still finds it.
        val stored = getPrefs()?.let { it.getString(KEY_SELECTED_PLAN, "") ?: "" }
        if (stored != null) {
            cacheSelectedPlan = stored
        }
        _selectedPlanFlow = MutableStateFlow(stored ?: "")
        selectedPlanFlow = _selectedPlanFlow.asStateFlow()
    }

    fun getEditor(): SharedPreferences.Editor? {
        if (editor == null) {
            try {
                editor = pref?.edit()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return editor
    }

    fun getPrefs(): SharedPreferences? {
        if (pref == null) {
            try {
                pref = context.getSharedPreferences("OnBoardingPref", Context.MODE_PRIVATE)
            } catch (_: Exception) {
            }
        }
        return pref
    }

    fun isV1User(): Boolean {
        // With no preferences available, the user counts as V1; a missing key in an open file
        // gives false.
        return getPrefs()?.getBoolean(KEY_IS_V1_USER, false) ?: true
    }

    fun getOnboardingStartedAt(): Long {
        return getPrefs()?.getLong("onboardingStartedAt", 0L) ?: 0L
    }

    /**
     * Reads the cached plan. Falls back to disk on a cold miss.
     *
     * Holds [planWriteLock] for the cold-read fallback so a stale disk value
     * cannot overwrite a fresh [saveSelectedPlan] write.
     */
    fun getSelectedPlan(): String {
        // This lock-free fast path works because the field is volatile, so a plan saved on another
        // thread is visible here.
        cacheSelectedPlan?.let { return it }

        synchronized(planWriteLock) {
            // Double-check inside the lock — another thread may have just
            // populated it.
            cacheSelectedPlan?.let { return it }

            // Returns "" and leaves the cache null, so a later call reads disk again.
            val prefs = getPrefs() ?: return ""
            val fetched = prefs.getString(KEY_SELECTED_PLAN, "") ?: ""
            cacheSelectedPlan = fetched
            _selectedPlanFlow.value = fetched
            return fetched
        }
    }

    /**
     * Reactive read. [getSelectedPlan] and [saveSelectedPlan] both update the
     * flow so that subscribers see every change.
     */
    fun getSelectedPlanFlow(): StateFlow<String> = selectedPlanFlow

    fun getSetupPath(): String {
        return getPrefs()?.getString("setupPath", "") ?: ""
    }

    fun isOnboardingCompleted(): Boolean {
        return getPrefs()?.getBoolean("onboardingCompleted", false) ?: false
    }

    fun markOnboardingStarted(now: Long) {
        // Only the first start time is kept; later calls never overwrite it.
        if (getOnboardingStartedAt() == 0L) {
            getEditor()?.putLong("onboardingStartedAt", now)
            getEditor()?.apply()
        }
    }

    fun saveAlternatePaymentMailed(at: Long, emailAddress: String) {
        getEditor()?.putString("alternatePaymentMailedTo", emailAddress)
        getEditor()?.putLong("alternatePaymentMailedAt", at)
        getEditor()?.apply()
    }

    fun setUserSignInAnonymous(value: Boolean) {
        getEditor()?.putBoolean(KEY_IS_USER_SIGN_IN_ANONYMOUS, value)
        getEditor()?.commit()
    }

    fun setSetupFirstEnableAt(time: Long) {
        getEditor()?.putLong("setupFirstEnableAt", time)
        getEditor()?.apply()
    }

    fun setV1User(value: Boolean) {
        getEditor()?.putBoolean(KEY_IS_V1_USER, value)
        getEditor()?.commit()
    }

    fun markOnboardingCompleted() {
        getEditor()?.putBoolean("onboardingCompleted", true)
        getEditor()?.commit()
    }

    /** The flag AuthSessionHelper.needsSignIn reads: a verified (non-anonymous) account has signed in. */
    fun setVerifiedAccountPresent(value: Boolean) {
        getEditor()?.putBoolean("verifiedAccountPresent", value)
        getEditor()?.commit()
    }

    fun setReactivatePendingUid(uid: String) {
        getEditor()?.putString("reactivatePendingUid", uid)
        getEditor()?.commit()
    }

    /**
     * Saves a plan received from sync. Blank or null values are ignored and
     * the currently cached plan is kept.
     */
    fun syncSelectedPlan(plan: String?) {
        // Blank means empty or only whitespace.
        if (plan.isNullOrBlank()) {
            Timber.i("Ignoring blank plan from sync, keeping '${cacheSelectedPlan.orEmpty()}'")
            return
        }
        saveSelectedPlan(plan)
    }

    fun markFloatingSetup() {
        // setupFirstEnableAt is reset to 0 on every call, even when the path is already floating.
        setSetupFirstEnableAt(0L)

        val prefs = getPrefs()
        // The flag is set only while the stored path is not yet floating.
        if (prefs?.getBoolean("setupFloatingEver", false) != true && getSetupPath() != "floating") {
            getEditor()?.putBoolean("setupFloatingEver", true)
            getEditor()?.apply()
        }
        // The path is written only on change, with a synchronous commit.
        if (getSetupPath() != "floating") {
            getEditor()?.putString("setupPath", "floating")
            getEditor()?.commit()
        }
    }

    fun setTryOutPending(value: Boolean) {
        getEditor()?.putBoolean("tryOutPending", value)
        getEditor()?.apply()
    }

    /**
     * Persists the new plan onto disk and cache, sets the analytics user and
     * super properties, and notifies subscribers via [selectedPlanFlow].
     */
    fun saveSelectedPlan(plan: String) {
        // Analytics properties are set before, and outside, the locked disk write.
        AnalyticsFacade.setUserProperty("selected_plan", plan)
        AnalyticsFacade.setSuperProperty("selected_plan", plan)

        synchronized(planWriteLock) {
            getEditor()?.putString(KEY_SELECTED_PLAN, plan)
            // commit returns only after the disk write, so the cache and flow change after it, all
            // under the same lock.
            getEditor()?.commit()

            // Keep cache, flow and SharedPreferences consistent under the same lock.
            cacheSelectedPlan = plan
            _selectedPlanFlow.value = plan
        }
    }
}
