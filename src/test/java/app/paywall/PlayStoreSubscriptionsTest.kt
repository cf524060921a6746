package app.paywall

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.subscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plan card's "Manage subscription": Google Play's page for this app's subscription. */
@RunWith(RobolectricTestRunner::class)
class PlayStoreSubscriptionsTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Test
    fun manageSubscriptionOpensPlayForThisAppsProduct() {
        val info = SubscriptionInfo(1, null, "premium_monthly", "monthly", null)
        openPlayStoreSubscriptions(
            app, NavHostController(app), mutableStateOf(info), app.subscriptionManager(), "manage_subscription", false
        )
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=premium_monthly&package=${app.packageName}",
            intent.data.toString()
        )
    }
}
