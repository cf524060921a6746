/*
 * Top-level composable lambdas for the keyboard screens: a black overflow menu icon and the reset
 * label, which the input feedback screen reuses through its own wrapper.
 */
package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.lib.compose.stringRes

internal val `lambda$-1530327617`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = stringRes(R.string.menu),
        tint = Color.Black,
    )
}
/**
 * Only weight and size are replaced in the theme's bodyMedium style, and the colour comes from the
 * app theme's black rather than the material colour scheme.
 */
internal val `lambda$1183518135`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.reset),
        style = MaterialTheme.typography.bodyMedium.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
        ),
        color = black,
    )
}
