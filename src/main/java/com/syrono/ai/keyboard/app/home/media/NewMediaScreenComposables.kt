/*
 * Supplies two small composables for the media screen, a vertical three-dot overflow icon and a
 * reset label, each drawing only its visual content so the caller supplies the button and click
 * handling.
 */
package com.syrono.ai.keyboard.app.home.media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.lib.compose.stringRes

internal object NewMediaScreenComposables {
    @Composable
    fun OverflowButtonThreeDotsVertical() {
        // The menu string serves as the accessibility description, and the tint is fixed black
        // rather than taken from the theme.
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = stringRes(id = R.string.menu),
            tint = Color.Black,
        )
    }

    @Composable
    fun ResetButtonLabel() {
        // Keeps the theme's bodyMedium size and settings but forces medium weight.
        Text(
            text = stringResource(id = R.string.reset),
            color = black,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }
}
