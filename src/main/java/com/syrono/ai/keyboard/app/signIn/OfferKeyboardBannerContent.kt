/*
 * Holds two callbacks and renders the offer-keyboard banner with them when invoked in a
 * composition.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.Composable
import coil.size.Dimension

class OfferKeyboardBannerContent(
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Dimension.OfferKeyboardBanner(
            firstAction,
            secondAction
        )
    }
}
