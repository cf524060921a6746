/*
 * Hands navigation to navigateToSetupScreen with the sign-in source, and only after that clears
 * the Google sign-in loading flag.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

fun navigateAfterGoogleSignIn(
    context: Context,
    isGoogleSignInLoading: MutableState<Boolean>,
    navController: NavHostController,
    source: String
) {
    navigateToSetupScreen(source, context, navController)
    isGoogleSignInLoading.value = false
}
