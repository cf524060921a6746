/*
 * Defines the sign-in screen slot values. Most are plain aliases of numbered signInLambda717919037
 * variants. One composable adds a fixed gap, and one RowScope lambda draws the reactivate label.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Emits a 50 dp tall Spacer and nothing else, the same body as spacerLambda.
 */
@Composable
fun signInLambda619123119(
        scope: AnimatedVisibilityScope
    ) {
    Spacer(Modifier.height(50.dp))
    
}

val signInLambda702487930 = signInLambda717919037_3

val signInLambda1484696533 = signInLambda717919037_2

val signInLambda1974822745 = signInLambda717919037_5

/**
 * Passes its RowScope receiver as this to reactivateButtonLambda, so callers can use it as a
 * button content slot.
 */
val signInLambda347247924: @Composable RowScope.() -> Unit = { reactivateButtonLambda(this) }

val signInLambda2061691853 = signInLambda717919037_6

val signInLambda1218482722 = signInLambda717919037_4

val signInLambda717919037 = signInLambda717919037_0
