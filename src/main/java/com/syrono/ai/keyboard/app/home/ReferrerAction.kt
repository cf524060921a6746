/*
 * Click callback that only navigates to the referrer route, without logging any analytics event.
 */
package com.syrono.ai.keyboard.app.home

import androidx.navigation.NavController

class ReferrerAction(
    private val navController: NavController
) : Function0<Unit> {

    override fun invoke() {
        navController.navigate("referrer")
    }
}
