/*
 * Supplies the composables that the sign-in and forgot-password slot values call into: a
 * fixed-height spacer and two white labels. Both label functions read the theme typography and
 * place one Text inside a start-aligned, vertically centred Row. They differ only in where their
 * text comes from.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R

/**
 * Emits a 50 dp tall Spacer and sets no width.
 */
@Composable
fun spacerLambda(
        scope: AnimatedVisibilityScope
    ) {
    Spacer(Modifier.height(50.dp))
    
}

@Composable
fun goBackButtonLambda(
        scope: RowScope
    ) {
    // Reads the typography from the current MaterialTheme so that labelLarge can be copied with
    // white text while its other style settings stay the same.
    val localTypography = MaterialTheme.typography
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label comes from the R.string.go_back resource, so Android picks it from the
        // device's current locale.
        Text(
            text = stringResource(R.string.go_back),
            style = localTypography.labelLarge.copy(color = Color.White)
        )
    }
    
}

@Composable
fun reactivateButtonLambda(
        scope: RowScope
    ) {
    val localTypography = MaterialTheme.typography
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This label is a literal string, unlike goBackButtonLambda, which uses a string resource.
        Text(
            text = "Reactivate",
            style = localTypography.labelLarge.copy(color = Color.White)
        )
    }
    
}
