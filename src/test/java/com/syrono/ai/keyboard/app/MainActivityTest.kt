package com.syrono.ai.keyboard.app

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import org.junit.Assert.assertTrue

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val recorder = ScreenRecorder()

    private val started = mutableListOf<ActivityController<MainActivity>>()

    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }

    // Compose's main-thread dispatcher outlives a test: a dispatch still queued when the host clears the looper
    // would leave it stuck for the next test, so each screen is closed and its work run out before then.
    @After
    fun closeScreens() {
        started.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    @Test
    fun aFirstLaunchOpensTheTutorial() {
        launch()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("launch_tutorial2", recorder.screens.lastOrNull { it != null })
    }

    @Test
    fun aKeyboardLaunchOpensItsDestination() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "settings/theme")
            .putExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", true)
            .putExtra("com.syrono.ai.keyboard.extra.KEYBOARD_HOST_PACKAGE", "com.host")
        launch(intent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("settings/theme", recorder.screens.lastOrNull { it != null })
    }

    @Test
    fun backFromAKeyboardLaunchReturnsToTheHostApp() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "settings/theme")
            .putExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", true)
            .putExtra("com.syrono.ai.keyboard.extra.KEYBOARD_HOST_PACKAGE", "com.host")
        val activity = launch(intent).get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // The task goes behind the host app (or, where it can't move, the screen closes).
        assertTrue(shadowOf(activity).isTaskMovedToBack || activity.isFinishing)
    }
}
