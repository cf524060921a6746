/*
 * Picks one of several actions by classId. Case 0 logs an analytics event and opens the base-theme
 * chooser. The other cases treat the same navController field as a boolean state and set, clear or
 * toggle it.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.analytics.Analytics

class ThemeScreenAction1(val navController: Any, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                Analytics.track("add_custom_theme_button_clicked", null)
                (navController as NavHostController).navigate("settings/editThemeChooseBase")
            }
            1 -> (navController as MutableState<Boolean>).value = true
            2 -> (navController as MutableState<Boolean>).value = false
            // The event is logged before the flip, so is_expanded reports the value from before
            // the click.
            3 -> {
                val mutableState = navController as MutableState<Boolean>
                Analytics.track("click_advanced_theme", mapOf(Pair("is_expanded", mutableState.value.toString())))
                mutableState.value = !mutableState.value
            }
            else -> (navController as MutableState<Boolean>).value = false
        }
        return Unit
    }
}
