package com.syrono.ai.keyboard.ime.text

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.startKeyboard
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.test.core.app.ApplicationProvider
import android.app.Application

/** The banner strip over the keys: many undone autocorrections offer to turn autocorrect off; the daily-limit arm shows the daily task banner;
 * a signed-in user is shown the desktop app announcement; the rating banner's store button on a device without the store closes it with a notice. */
@RunWith(RobolectricTestRunner::class)
class KeyboardBannerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun manyUndoneCorrectionsOfferToTurnAutocorrectOffAndTheBannerButtonDoes() {
        val prefs by florisPreferenceModel()
        // 15 of 40 corrections undone: 37 %, over the 30 % bar for fewer than 50.
        prefs.suggestion.totalAutoCorrection.set(40)
        prefs.suggestion.totalAutoCorrectionReverts.set(15)
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        compose.setContent { service.ImeUiWrapper() }
        val offer = service.getString(R.string.not_a_fan_of_autocorrect_you_can_turn_it_off_in_settings)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(offer).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("BUY").performClick()
        compose.waitForIdle()

        assertFalse(prefs.suggestion.autoCorrection.get())
        compose.onAllNodesWithText(offer).assertCountEquals(0)
    }

    @Test
    fun aUserOfTheDailyLimitTestArmRegisteredBeforeTheRemoteDateSeesTheDailyTaskBanner() {
        val prefs by florisPreferenceModel()
        val now = System.currentTimeMillis() / 1000
        prefs.user.createdAt.set(now - 3 * 24 * 3600)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            remoteConfigDefaults() + mapOf("daily_limit_experiment_variant_v3" to "test", "frcDailyLimitBannerRegDate" to now)
        )
        val (_, service) = compose.startKeyboard()
        val title = service.getString(R.string.introducing_daily_task)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(5_000) { prefs.guidedTutorial.tutorialDailyLimitBannerCount.get() == 1L }
    }

    @Test
    fun aSignedInUserSeesTheDesktopAnnouncementOnceItsRolloutIsDueAndClosesIt() {
        val prefs by florisPreferenceModel()
        prefs.user.email.set("ann@example.com")
        val announcement = """{"enabled":true,"title":"","buttonText":"","maxImpressions":3,"cooldownHours":6,"rolloutWindowDays":0}"""
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults() + mapOf("frc_desktop_announcement" to announcement))
        val (_, service) = compose.startKeyboard()
        val title = service.getString(R.string.desktop_announcement_title)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, prefs.guidedTutorial.desktopAnnouncementKeyboardCount.get())

        compose.onNodeWithContentDescription("close").performClick()
        compose.waitForIdle()
        compose.onAllNodesWithText(title).assertCountEquals(0)
        assertTrue(prefs.guidedTutorial.desktopAnnouncementKeyboardDismissed.get())
    }

    @Test
    fun fiveStarsThenRateOnPlayStoreOnADeviceWithoutTheStoreClosesTheBannerWithANotice() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            remoteConfigDefaults() + mapOf("frc_enabled_in_app_rating_on_keyboard" to true)
        )
        // No app on this device opens the store's market: link.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).checkActivities(true)
        val (_, service) = compose.startKeyboard()
        val question = service.getString(R.string.how_would_you_rate_syrono)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(question).fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodesWithText("\u2606")[4].performClick()
        compose.onNodeWithText(service.getString(R.string.rate_on_play_store)).performClick()
        compose.waitForIdle()

        compose.onAllNodesWithText(service.getString(R.string.rate_on_play_store)).assertCountEquals(0)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
