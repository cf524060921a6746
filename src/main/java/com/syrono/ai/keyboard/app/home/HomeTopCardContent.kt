/*
 * Holds all eleven inputs of HomeTopCard in one object so the card can be drawn later just by
 * calling that object. invoke passes every captured value through unchanged, and nothing is
 * computed or checked here.
 */
package com.syrono.ai.keyboard.app.home

import app.signin.LicenseType
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Draws HomeTopCard again with the captured arguments when its scope recomposes.
class HomeTopCardContent(
    private val modifier: Modifier,
    private val context: Context,
    private val subscriptionType: LicenseType,
    private val remainingWordCount: Long,
    private val remainingDailyWordCount: Long,
    private val isDailyLimitEnabled: Boolean,
    private val onUpgradeClicked: () -> Unit,
    private val subscriptionSource: String,
    private val subscriptionExpiry: Long,
    private val offerText: String,
    private val openRazorPaySubscription: () -> Unit,
) {
    /**
     * Because this is an operator invoke, an instance is called like a function, as content(), and
     * it must run inside composable code since it emits UI.
     */
    @Composable
    operator fun invoke() {
        // The arguments are passed by name, so reordering HomeTopCard's parameters cannot quietly
        // swap the two Long counts or the two callbacks. Renaming a parameter there must be
        // matched here.
        HomeTopCard(
            modifier = modifier,
            context = context,
            subscriptionType = subscriptionType,
            remainingWordCount = remainingWordCount,
            remainingDailyWordCount = remainingDailyWordCount,
            isDailyLimitEnabled = isDailyLimitEnabled,
            onUpgradeClicked = onUpgradeClicked,
            subscriptionSource = subscriptionSource,
            subscriptionExpiry = subscriptionExpiry,
            offerText = offerText,
            openRazorPaySubscription = openRazorPaySubscription
        )
    }

}
