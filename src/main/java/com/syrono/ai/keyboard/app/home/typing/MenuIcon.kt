/*
 * Provides a composable lambda that draws the three-dot more-vertical icon, usable as a menu
 * trigger.
 */
package com.syrono.ai.keyboard.app.home.typing

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * The localized content description is read by accessibility services, and the tint stays fixed
 * black whatever the theme.
 */
internal val MenuIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = stringRes(R.string.menu),
        tint = Color.Black
    )
}
