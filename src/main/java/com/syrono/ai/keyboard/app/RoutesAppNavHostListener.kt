package com.syrono.ai.keyboard.app

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.syrono.ai.keyboard.analytics.Analytics

class RoutesAppNavHostListener : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // A destination without a route is still reported, as an empty screen name.
        Analytics.trackScreen(destination.route ?: "")
    }
}
