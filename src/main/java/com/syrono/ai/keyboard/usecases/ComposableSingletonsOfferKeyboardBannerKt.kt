/*
 * Supplies one reusable composable that renders the localized upgrade label in white body2 text.
 */
package com.syrono.ai.keyboard.usecases

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.white

/**
 * Receives RowScope, so it fits any row content slot; defined once at top level.
 */
internal val `lambda-1470429943`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.upgrade),
        color = white,
        style = body2,
    )
}
