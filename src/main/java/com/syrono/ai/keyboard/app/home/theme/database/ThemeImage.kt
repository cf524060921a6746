/*
 * Holds one keyboard theme's image sources, background transparency and type flags. Every field
 * except themeID has a default, and @JvmOverloads lets Java callers rely on those defaults too.
 */
package com.syrono.ai.keyboard.app.home.theme.database

import androidx.annotation.Keep

@Keep
data class ThemeImage @JvmOverloads constructor(
    val themeID: String,
    val localFilePath: String? = null,
    val remoteFilePath: String? = null,
    val backgroundAlpha: Float = 0.40f,
    val isCustomTheme: Boolean = false,
    val isImageTheme: Boolean = false,
    val isDayTheme: Boolean = false,
    val thumbnailImage: String? = null,
    val themeCategoryTitle: String = "Others",
    val isRetired: Boolean = false,
    // Catalog flags; not stored in the ThemeImage table.
    val isForPro: Boolean = false,
    val isAmoledTheme: Boolean = false,
)
