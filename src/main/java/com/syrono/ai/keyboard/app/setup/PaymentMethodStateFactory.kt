/*
 * Creates a fresh Compose state for the selected payment method, starting at NONE so that no plan
 * is selected.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PaymentMethodStateFactory : (() -> MutableState<PaymentMethod>) {
    override fun invoke(): MutableState<PaymentMethod> = mutableStateOf(PaymentMethod.NONE)
}
