package com.syrono.ai.keyboard.ads

import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.adsManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The daily-limit gate: a user who hit the daily limit, or is in the experiment's test group, gets the limit message. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Test
    fun dailyLimitGateOpensForUsersAtTheLimitOrInTheTestGroup() {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(remoteConfigDefaults() + ("daily_limit_experiment_variant_v3" to "control"))
        val gate = app.adsManager().value
        assertFalse(gate.isDailyLimitAdEnabled())

        app.prefs.user.isDailyLimit.set(true)
        assertTrue(gate.isDailyLimitAdEnabled())

        app.prefs.user.isDailyLimit.set(false)
        config.setDefaultsAsync(remoteConfigDefaults() + ("daily_limit_experiment_variant_v3" to "test"))
        assertTrue(gate.isDailyLimitAdEnabled())
    }
}
