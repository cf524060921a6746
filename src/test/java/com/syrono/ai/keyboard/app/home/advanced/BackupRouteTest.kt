package com.syrono.ai.keyboard.app.home.advanced

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.app.ActivityOptionsCompat
import kotlinx.coroutines.test.StandardTestDispatcher
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A backup written from "settings/advanced/backup" brings the settings back through "settings/advanced/restore". */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BackupRouteTest {
    // The screens' coroutines come back from their IO work to the test's (main) thread, as on a device.
    @get:Rule
    val composeRule = createComposeRule(StandardTestDispatcher())

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs by florisPreferenceModel()
    private lateinit var navController: NavHostController

    /** The file the user picks in the system's document screens, for saving and for opening. */
    private val picked = Uri.fromFile(File(context.cacheDir, "picked/keyboard-backup.zip").apply { parentFile!!.mkdirs() })
    private val registryOwner = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, picked)
            }
        }
    }

    /** Runs the screens' coroutines (test clock) and the settings guard (looper clock) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        do {
            composeRule.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun open(route: String) {
        composeRule.runOnIdle { navController.navigate(route) }
        idleUntil { navController.currentDestination?.route == route }
        repeat(10) { idleUntil { true } }
    }

    @Test
    fun aBackupFileRestoresTheSettings() {
        prefs.keyboard.numberRow.set(true)
        composeRule.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController, LocalActivityResultRegistryOwner provides registryOwner) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "settings/advanced")
            }
        }
        open("settings/advanced/backup")
        composeRule.onNode(hasText("Back up") and hasClickAction()).performClick()
        idleUntil { navController.currentDestination?.route == "settings/advanced" }

        prefs.keyboard.numberRow.set(false)
        open("settings/advanced/restore")
        composeRule.onNodeWithText("Select file").performClick()
        idleUntil { true }
        composeRule.onNode(hasText("Restore") and hasClickAction()).performClick()
        idleUntil { navController.currentDestination?.route == "settings/advanced" }
        assertEquals(true, prefs.keyboard.numberRow.get())
    }
}
