/*
 * Picks the route name the app starts on from keyboard state and onboarding preferences. It first
 * reduces them to one OnboardingStep, then maps that step to a route string. Some steps write
 * flags back through the preferences editor, so a call can change state. A step that gives no
 * route falls back to "homeV2".
 */
package app.navigation

import android.content.Context
import com.syrono.ai.keyboard.florisApplication
import app.country.KeyboardStatus
import app.paywall.TrialUtils
import app.signin.OnboardingPrefs
import app.rennebex.SetupPathStore
import java.lang.Exception

object OnboardingRouter {

    fun resolveStartRoute(context: Context, pref: OnboardingPrefs): String {
        val keyboardEnabled = KeyboardStatus.isSyroNoEnabled(context)
        // Setup is forced only when the keyboard is off and the user has neither skipped setup nor
        // taken the floating setup path.
        val kbSwitchOff = !keyboardEnabled && pref.getPrefs()?.getBoolean("keyboardSetupSkipped", false) != true &&
                !SetupPathStore.isFloatingSetupPath(context)
        val now = System.currentTimeMillis()
        val inTryOutWindow = try {
            val flow = context.florisApplication().onboardingPrefs
            val tryOutPending = flow.value.getPrefs()?.getBoolean("tryOutPending", false) ?: false
            val onboardingCompleted = flow.value.isOnboardingCompleted()
            val keyboardSelected = KeyboardStatus.isSyroNoSelected(context)
            val startedAt = flow.value.getOnboardingStartedAt()
            // The window is open when a try-out is pending, onboarding is unfinished and the
            // keyboard is selected. Onboarding must also have no start time or have started less
            // than seven days (604,800,000 ms) ago. A negative elapsed time, or any exception,
            // counts as outside the window.
            tryOutPending && !onboardingCompleted && keyboardSelected &&
                (startedAt == 0L || now - startedAt in 0 until 604_800_000L)
        } catch (e: Exception) { false }
        // Try-out flag, always off here
        val tryOutFlag: Boolean? = false
        // Branches are checked top to bottom, so a disabled keyboard wins over the try-out window,
        // and the window wins over a plain enabled keyboard.
        val step = when {
            kbSwitchOff -> OnboardingStep.SETUP
            inTryOutWindow && tryOutFlag == true -> OnboardingStep.TRY_OUT
            inTryOutWindow && tryOutFlag == false -> OnboardingStep.KILL_SWITCH_PERSONALISE
            inTryOutWindow -> OnboardingStep.PERSONALISE
            keyboardEnabled -> OnboardingStep.RESUME
            else -> OnboardingStep.HOME
        }
        var route: String? = null
        when (step) {
            OnboardingStep.SETUP -> return "setup"
            OnboardingStep.TRY_OUT -> return "tryOut"
            // Clears the pending try-out and saves tryOutSettled and onboardingResumeOff, so later
            // calls see them, including the RESUME trial-window check.
            OnboardingStep.KILL_SWITCH_PERSONALISE -> {
                pref.setTryOutPending(false)
                pref.getEditor()?.putBoolean("tryOutSettled", true)
                pref.getEditor()?.apply()
                pref.getEditor()?.putBoolean("onboardingResumeOff", true)
                pref.getEditor()?.apply()
                return "onBoardingKeyboardSettingsScreen"
            }
            OnboardingStep.PERSONALISE -> return "onBoardingKeyboardSettingsScreen"
            OnboardingStep.RESUME -> {
                val nowMs = System.currentTimeMillis()
                try {
                    val sfAt = pref.getPrefs()?.getLong("setupFirstEnableAt", 0L) ?: 0L
                    // True only when a first-enable time is stored and lies within the last seven
                    // days.
                    val sfWin = sfAt != 0L && nowMs - sfAt in 0 until 604_800_000L
                    val inWin = TrialUtils.isInTrialWindow(pref.getOnboardingStartedAt(), pref.isOnboardingCompleted(), pref.getPrefs()?.getBoolean("onboardingResumeOff", false) ?: false, sfWin, nowMs)
                    val isFloat = pref.getPrefs()?.getBoolean("setupFloatingEver", false) == true || pref.getSetupPath() == "floating"
                    // Resume routing applies only inside the trial window when floating setup was
                    // never used; otherwise route stays null and home is returned.
                    val skipped = inWin && !isFloat
                    val kbOn = KeyboardStatus.isSyroNoSelected(context)
                    val setupDone = pref.getPrefs()?.getBoolean("onboardingSetupResumed", false) ?: false
                    val tryOutAvail = TrialUtils.canShowTrialOffer(context, pref)
                    // With the keyboard selected, the trial offer decides between try-out and
                    // settings. Without it, setup is offered only while onboardingSetupResumed is
                    // unset.
                    route = when {
                        !skipped -> null
                        kbOn -> if (tryOutAvail) "tryOut" else "onBoardingKeyboardSettingsScreen"
                        !setupDone -> "setup"
                        else -> null
                    }
                    // Marks setup as resumed so the next call inside the window does not send the
                    // user to setup again.
                    if (route == "setup") {
                        pref.getEditor()?.putBoolean("onboardingSetupResumed", true)
                        pref.getEditor()?.apply()
                    }
                    // Any non-setup route clears the first-enable timestamp, so that window is
                    // used once.
                    if (sfWin && route != null && route != "setup") pref.setSetupFirstEnableAt(0L)
                } catch (e: Exception) { route = null }

            }
            OnboardingStep.HOME -> Unit
        }
        return route ?: "homeV2"

    }
}
