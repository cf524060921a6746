/*
 * Keeps one pending purchase intent as Compose state, so readers recompose when it is set or
 * cleared.
 */
package com.syrono.ai.keyboard.app.subscription

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class SelectPlanViewModel : ViewModel() {

    /**
     * Null means no purchase is pending.
     */
    var pendingPurchaseIntent by mutableStateOf<PurchaseIntent?>(null)
}
