/*
 * Packages a call to goBackAfterOfferCheck as a no-argument function object. It can be passed
 * anywhere a () -> Unit is expected while carrying the scope, navigation controller, subscription
 * manager, timeout flag and sheet state that the call needs. Each invoke forwards these stored
 * values unchanged.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineScope

class GoBackAfterOfferCheckLambda(
    val coroutineScope: CoroutineScope,
    val navController: NavHostController,
    val subscriptionManagerDelegate: Lazy<SubscriptionManager>,
    val isProductUnavailableAfterTimeout: MutableState<Boolean>,
    val sheetState: ModalBottomSheetState,
    val classId: Int
) : () -> Unit {

    override fun invoke() {
        // Both branches make the same call with the same arguments, so any classId, such as 0 or
        // 7, gives the same behaviour.
        when (classId) {
            0 -> {
                val coroutineScope = this.coroutineScope
                val navHostController = this.navController
                val lazy = this.subscriptionManagerDelegate
                goBackAfterOfferCheck(coroutineScope, navHostController, lazy, this.isProductUnavailableAfterTimeout, this.sheetState)
            }
            else -> {
                val coroutineScope2 = this.coroutineScope
                val navHostController2 = this.navController
                val lazy2 = this.subscriptionManagerDelegate
                goBackAfterOfferCheck(coroutineScope2, navHostController2, lazy2, this.isProductUnavailableAfterTimeout, this.sheetState)
            }
        }
    }
}
