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
