@file:JvmName("OnboardingScreensKt")
@file:JvmMultifileClass

package app.paywall

import android.content.Context
import androidx.navigation.NavHostController
import app.analytics2.AnalyticsFacade
import app.country.KeyboardStatus
import app.rennebex.SetupPathStore
import app.signin.LicenseType
import app.signin.OnboardingPrefs
import com.syrono.ai.keyboard.serverAnalytics

fun onEnableKeyboardClick(context: Context) {
    // The same event name goes to both analytics sinks before the settings screen opens. Both log
    // calls run even if opening settings then fails.
    AnalyticsFacade.logEvent(
        "clicked_enable_keyboard", mapOf(
            "source" to "setup_screen",
        )
    )
    context.serverAnalytics().value.trackOnboarding("clicked_enable_keyboard")
    KeyboardStatus.openImeSettings(context)
}

fun onSelectKeyboardClick(context: Context) {
    // The same event name goes to both analytics sinks before the input method picker is shown.
    AnalyticsFacade.logEvent(
        "clicked_select_keyboard", mapOf(
            "source" to "setup_screen"
        )
    )
    context.serverAnalytics().value.trackOnboarding("clicked_select_keyboard")
    KeyboardStatus.showImePicker(context)
}

fun resolveStartDestination(
    navController: NavHostController,
    context: Context,
    onBoardingPreference: Lazy<OnboardingPrefs>
) {
    val currentRoute = navController.currentBackStackEntry?.destination?.route
    // This only acts while "setup" is on top. A second call after the navigate below, such as a
    // re-fired effect, returns without recording or navigating again.
    if (currentRoute != "setup") {
        return
    }

    val singInPrefs = onBoardingPreference.value
    val now = System.currentTimeMillis()
    TrialUtils.recordFirstLaunch(context, now)
    val isSubscribed = LicenseType.fromRawValue(singInPrefs.getSelectedPlan()) == LicenseType.PREMIUM
    val lastOnboardingAt = singInPrefs.getOnboardingStartedAt()
    val onBoardingResumeOff =
        singInPrefs.getPrefs()?.getBoolean("onboardingResumeOff", false) ?: false
    val firstEnableAt = singInPrefs.getPrefs()?.getLong("setupFirstEnableAt", 0L) ?: 0L
    var underDeadline = false
    if (firstEnableAt != 0L) {
        val elapsed = now - firstEnableAt
        // Within seven days of the first enable.
        if (elapsed in 0L until 604800000L) {
            underDeadline = true
        }
    }

    val shouldStartTimeline = TrialUtils.isInTrialWindow(
        lastOnboardingAt,
        isSubscribed,
        onBoardingResumeOff,
        underDeadline,
        now
    )

    val requiresEnablement = TrialUtils.canShowTrialOffer(context, singInPrefs)

    // A subscribed user always lands on "homeV2", whatever shouldStartTimeline or
    // requiresEnablement return.
    val destination = if (!isSubscribed && shouldStartTimeline) {
        if (requiresEnablement) "tryOut" else "onBoardingKeyboardSettingsScreen"
    } else {
        "homeV2"
    }

    // Stores the setup path as keyboard now that the keyboard is on.
    SetupPathStore.getSetupPath(context)
    // The anchor is cleared only after underDeadline has been computed from it. Each anchor
    // therefore opens the timeline decision once, and the next pass sees 0 and no deadline.
    val hasAnchor = (singInPrefs.getPrefs()?.getLong("setupFirstEnableAt", 0L) ?: 0L) != 0L
    if (hasAnchor) {
        singInPrefs.setSetupFirstEnableAt(0L)
    }

    navController.navigate(destination) {
        // Popping up to the graph root inclusively empties the back stack, so Back from the
        // destination does not return to setup.
        popUpTo(navController.graph.id) {
            inclusive = true
        }
    }
}
