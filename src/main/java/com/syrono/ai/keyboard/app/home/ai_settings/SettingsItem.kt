/*
 * Groups one settings entry's icon, title, description, route and optional analytics event.
 */
package com.syrono.ai.keyboard.app.home.ai_settings

data class SettingsItem(
    val icon: Int,
    val title: Int,
    val description: Int,
    val route: String,
    val analyticsEvent: String?
)
