package app.grammar

import android.content.Context
import app.navigation.AppPrefs
import app.analytics2.AnalyticsFacade
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.serverAnalytics
import app.tips.TryOutState
import editor.EditorInfoWrapper
import android.view.inputmethod.EditorInfo
import editor.InputClass
import editor.InputVariation
import editor.WordBreakUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * A nudge to try the grammar fix, driven by a server A/B arm. Eligibility is recomputed from the
 * stored day counters each time it is checked.
 */
internal object GrammarNudge {
    private val visibleState = MutableStateFlow(false)
    val visible: StateFlow<Boolean> = visibleState.asStateFlow()

    val prefs: AppPrefs by florisPreferenceModel()

    // Why the currently-visible nudge was shown, plus the numbers it gates on — captured at
    // eligibility and reused on show/dismiss/tap analytics.
    private var visibleReason: Visible? = null
    private var visibleDayIndex = 0L
    private var visibleNudgeNumber = 0L

    private fun analyticsParams(): Map<String, Any> =
        mapOf(
            "nudge_number" to visibleNudgeNumber,
            "install_day" to visibleDayIndex,
            "reason" to (visibleReason?.analyticsValue ?: ""),
        )

    // Whether the keyboard is currently on screen; a nudge is only due while it is.
    // See [onKeyboardShown]/[onKeyboardHidden].
    @Volatile
    private var keyboardShown = false

    // What drove the current show — "bubble" once the user acted on the corner bubble, else
    // "button". Set by [onBubbleActivated], read by the tap analytics; reset to "button" on every
    // show (onDue) and after every tap.
    private var pendingTapSource: String = "button"

    /** Server A/B arm for the grammar nudge, or null on any error (silence > wrong arm). */
    fun experimentArm(context: Context): String? =
        try {
            // Any value other than "yes" or "no" becomes null, which blocks both wouldFire and
            // onDue.
            context.serverAnalytics()
                .value
                .getExperimentValue("experiment_grammar_nudge")
                ?.takeIf { it == "yes" || it == "no" }
        } catch (e: Exception) {
            null
        }

    /**
     * Records a due nudge for either arm (eligibility analytics and counters) and shows it only
     * on the "yes" arm. A no-op while a nudge is visible.
     */
    fun onDue(
        context: Context,
        reason: Visible,
    ) {
        // Prevents a second due event from counting again while one is showing.
        if (visibleState.value) return
        try {
            // Without a valid arm or install day nothing is recorded or logged.
            val arm = experimentArm(context) ?: return
            val installDay = getInstallDay(context) ?: return
            val today = NudgeDays.dayOf(System.currentTimeMillis())
            // Counters advance on both arms, so the "no" arm also uses up the cap of three and
            // today's slot checked in wouldFire.
            val shownCount = prefs.guidedTutorial.grammarNudgeShownCount.get() + 1
            prefs.guidedTutorial.grammarNudgeShownCount.set(shownCount, true)
            prefs.guidedTutorial.grammarNudgeLastShownDay.set(today, true)
            visibleReason = reason
            // For example, installed on day 100 and due on day 103 gives index 3.
            visibleDayIndex = today - installDay
            visibleNudgeNumber = shownCount
            AnalyticsFacade.logEvent("grammar_nudge_eligible", analyticsParams() + ("arm" to arm))
            context.serverAnalytics().value.trackOnboarding("grammar_nudge_eligible")
            if (arm == "yes") {
                pendingTapSource = "button" // a fresh show defaults to the button
                visibleState.value = true
                AnalyticsFacade.logEvent("grammar_nudge_shown", analyticsParams())
                context.serverAnalytics().value.trackOnboarding("grammar_nudge_shown")
            }
        } catch (e: Exception) {
            Timber.w(e, "[GrammarNudge] onDue failed")
        }
    }

    fun onTapped() {
        try {
            // Written on every tap, even with no nudge visible, so the idle timer restarts.
            prefs.guidedTutorial.grammarNudgeLastUsedDay.set(NudgeDays.dayOf(System.currentTimeMillis()), true)
        } catch (e: Exception) {
            Timber.w(e, "[GrammarNudge] could not record grammar use")
        }
        // The tap is logged only when a nudge was actually showing.
        if (visibleState.value) {
            visibleState.value = false
            // Which affordance the user tapped — the button vs the corner bubble.
            runCatching {
                AnalyticsFacade.logEvent("grammar_nudge_tapped", analyticsParams() + ("source" to pendingTapSource))
            }
        }
        pendingTapSource = "button" // reset so a later show isn't mis-attributed
    }

    fun dismiss(reason: String) {
        if (!visibleState.value) return
        visibleState.value = false
        runCatching {
            AnalyticsFacade.logEvent("grammar_nudge_dismissed", analyticsParams() + ("reason" to reason))
        }
    }

    /** The keyboard came on screen. */
    fun onKeyboardShown() {
        keyboardShown = true
    }

    /** The keyboard hid — a nudge that was up is dismissed. */
    fun onKeyboardHidden() {
        keyboardShown = false
        dismiss("keyboard_hidden")
    }

    /**
     * The user acted on the bubble. Stamp the source so the next [onTapped] reports
     * source="bubble" rather than "button".
     */
    fun onBubbleActivated() {
        pendingTapSource = "bubble"
    }

    /**
     * Read-only eligibility check: the reason a nudge is due right now, or null when any gate
     * fails (or on error). Nothing is recorded here.
     */
    fun wouldFire(
        context: Context,
        editorInfo: EditorInfoWrapper,
        fieldText: CharSequence,
    ): Visible? {
        try {
            // Never while a nudge is up or the keyboard is off screen.
            if (visibleState.value || !keyboardShown) {
                return null
            }
            if (TryOutState.isSessionActive || editorInfo.hasInput()) {
                return null
            }
            val attrs = editorInfo.inputType
            // Only plain text fields that do not carry the private IME usage flag.
            if (WordBreakUtils.inputClassOf(attrs) != InputClass.TEXT ||
                (editorInfo.imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0
            ) {
                return null
            }
            if (WordBreakUtils.inputVariationOf(attrs) !in
                setOf(
                    InputVariation.NORMAL,
                    InputVariation.SHORT_MESSAGE,
                    InputVariation.LONG_MESSAGE,
                    InputVariation.EMAIL_SUBJECT,
                    InputVariation.WEB_EDIT_TEXT,
                )
            ) {
                return null
            }
            // Needs at least 10 characters after trimming; "  hi there  " trims to 8 and is
            // rejected.
            if (fieldText.trim().length < 10 || experimentArm(context) == null) {
                return null
            }
            // A signed-in user is required.
            if (FirebaseAuth.getInstance().currentUser?.uid == null) {
                return null
            }
            val installDay = getInstallDay(context) ?: return null
            val today = NudgeDays.dayOf(System.currentTimeMillis())

            val lastUsed =
                prefs.guidedTutorial.grammarNudgeLastUsedDay.get()
            val nudgesShown =
                prefs.guidedTutorial.grammarNudgeShownCount.get()
            val lastShown =
                prefs.guidedTutorial.grammarNudgeLastShownDay.get()
            val dayIndex = today - installDay
            // Only days 1 through 14 after install; the install day itself, index 0, is excluded.
            if (dayIndex !in 1L..14L) {
                return null
            }
            // At most three nudges in total and no more than one per day.
            if (nudgesShown >= 3 || lastShown == today) {
                return null
            }
            return when {
                // A stored -1 is taken as never used.
                lastUsed == -1L -> Visible.NEVER_USED
                // For example, last used on day 10 and today day 15 gives 5, which counts as idle.
                today - lastUsed >= 5 -> Visible.IDLE
                else -> null
            }
        } catch (e: Exception) {
            return null
        }
    }

    @Volatile
    private var installDayCache: Long? = null

    private fun getInstallDay(context: Context): Long? {
        // A found day is kept for the process lifetime; a failure is not cached, so a later call
        // retries.
        installDayCache?.let { return it }
        return try {
            val packageInfo =
                context.packageManager
                    .getPackageInfo(context.packageName, 0)
            val day = NudgeDays.dayOf(packageInfo.firstInstallTime)
            installDayCache = day
            day
        } catch (e: Exception) {
            null
        }
    }
}
