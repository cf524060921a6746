package com.syrono.ai.keyboard

import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Test
    fun startLoadsThePreferencesAndTheRemoteConfigDefaults() {
        assertTrue(app.prefs.datastoreReadyStatus.get())
        assertEquals(
            remoteConfigDefaults()["frc_server_end_point"],
            FirebaseRemoteConfig.getInstance().getString("frc_server_end_point"),
        )
    }

    @Test
    fun wrappedContextsReachTheSameManagers() {
        val wrapped = ContextWrapper(ContextWrapper(app))
        assertSame(app, wrapped.florisApplication())
        assertSame(app.keyboardManager.value, wrapped.keyboardManager().value)
    }

    @Test
    fun aWrapperWithoutBaseFallsBackToTheStartedApp() {
        assertSame(app, ContextWrapper(null).florisApplication())
    }
}

/**
 * Waits (up to 30 s) for App's start work, which runs on a background thread: it hands out the
 * analytics sinks, inits the identity tracker and then builds server analytics. A test that sets
 * its own sinks or touches the cache directory does so after it, or the start would undo it.
 */
fun awaitAppStart() {
    val app = ApplicationProvider.getApplicationContext<App>()
    val deadline = System.currentTimeMillis() + 30_000
    while (!app.serverAnalytics.isInitialized() && System.currentTimeMillis() < deadline) Thread.sleep(20)
}
