@file:JvmName("OnboardingScreensKt")
@file:JvmMultifileClass

package app.paywall

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.country.KeyboardStatus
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
