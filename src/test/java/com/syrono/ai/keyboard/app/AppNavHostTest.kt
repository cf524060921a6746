package com.syrono.ai.keyboard.app

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.navigation.AuthRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AppNavHostTest {
    private lateinit var navController: NavHostController

    private fun startAt(route: String) {
        // The host's media player knows no file until told: the tutorial's videos play as empty media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            navController = rememberNavController()
            // MainActivity's shell provides the controller to every screen of the NavHost.
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, route)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(route: String): String? {
        navController.navigate(route)
        shadowOf(Looper.getMainLooper()).idle()
        return navController.currentDestination?.route
    }

    @Test
    fun routesTheCodeNavigatesToReachTheirScreens() {
        startAt("launch_tutorial2")
        assertEquals("login/{source}", open(AuthRoutes.loginRoute("LOGIN_SOURCE_LAUNCHER")))
        assertEquals("mcprompts", open("mcprompts"))
        assertEquals("selectPlan/{isOnlyPremium}", open("selectPlan/PREMIUM"))
        assertEquals("forgotPassword?email={email}", open("forgotPassword?email=ann%40example.com"))
        assertEquals("setupSuccess/{message}", open(AuthRoutes.buildRoute("setupSuccess/{message}", "message" to "done")))
    }

    @Test
    fun aRouteFilledFromItsTemplateNamesTheSameScreen() {
        startAt("launch_tutorial2")
        open("ext/edit/42?create=theme")
        val entry = navController.currentBackStackEntry!!
        val filled = AuthRoutes.resolveRoute(entry.destination.route!!) { entry.arguments?.getString(it) }
        assertEquals("ext/edit/42?create=theme", filled)
    }
}
