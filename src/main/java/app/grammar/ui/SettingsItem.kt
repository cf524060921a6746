/*
 * Holds one settings entry: icon and text resource ids, a route and an optional analytics event
 * name.
 */
package app.grammar.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SettingsItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val route: String,
    val analyticsEvent: String?
)
