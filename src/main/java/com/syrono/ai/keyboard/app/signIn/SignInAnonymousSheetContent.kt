/*
 * Holds two callbacks and, when invoked inside a composition, renders the anonymous sign-in bottom
 * sheet with them.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.app.subscription.SignInAnonymousBottomSheet

class SignInAnonymousSheetContent(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SignInAnonymousBottomSheet(
            firstAction,
            secondAction
        )
    }
}
