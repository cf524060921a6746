/*
 * Defines the forgot-password slot values: one reuses a numbered sign-in lambda, the other draws
 * the go-back label.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val forgotPasswordLambda1956151182 = signInLambda717919037_1

val forgotPasswordLambda1004500211: @Composable RowScope.() -> Unit = { goBackButtonLambda(this) }
