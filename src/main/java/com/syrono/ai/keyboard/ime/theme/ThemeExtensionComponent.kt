package com.syrono.ai.keyboard.ime.theme

import kotlinx.serialization.Serializable

/**
 * One theme of a theme extension: its id and label, whether it is a night theme, and the
 * stylesheet file it uses.
 */
interface ThemeExtensionComponent {
    val id: String
    val label: String
    val authors: List<String>
    val isNightTheme: Boolean
    val isDefaultNightTheme: Boolean
    val isDefaultDayTheme: Boolean
    val themeSnygg: String?
}

@Serializable
data class ThemeExtensionComponentImpl(
    override val id: String,
    override val label: String,
    override val authors: List<String>,
    override val isNightTheme: Boolean = true,
    override val isDefaultNightTheme: Boolean = false,
    override val isDefaultDayTheme: Boolean = false,
    override val themeSnygg: String? = null,
) : ThemeExtensionComponent
