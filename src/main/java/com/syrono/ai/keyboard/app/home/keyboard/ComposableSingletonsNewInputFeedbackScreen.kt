/*
 * Composable lambdas for the input feedback screen: a black menu icon and a wrapper around the
 * reset label.
 */
package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes

internal val `lambda$-1751651078`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = stringRes(R.string.menu),
        tint = Color.Black,
    )
}
/**
 * Delegates straight to `lambda$1183518135`, so it draws the same reset text as the keyboard
 * screen.
 */
internal val `lambda$-643790450`: @Composable () -> Unit = {
    `lambda$1183518135`()
}
