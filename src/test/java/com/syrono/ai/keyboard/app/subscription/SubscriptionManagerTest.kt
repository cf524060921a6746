package com.syrono.ai.keyboard.app.subscription

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.signin.LicenseType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.blockingPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Play Billing subscription manager, with the local backend in place of the app's server. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagerTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    private val app: App = ApplicationProvider.getApplicationContext()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The store (here the test) reports a bought subscription: the backend must verify it before any plan is
     * granted; it refuses a token it doesn't hold and verifies one the test registered with it.
     */
    @Test
    fun storePurchaseIsVerifiedWithTheBackendAndOnlyARegisteredTokenGrantsThePlan() {
        val manager = SubscriptionManager(app)
        fun purchase(token: String) = Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"syrono_subscription",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","acknowledged":true}""",
            "signature",
        )
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val noSubscription = runBlocking { app.syroNoServer.value.fetchSubscriptionInfo() }
        assertEquals(null, noSubscription.productId)

        SubscriptionManagerListeners(manager).onQueryPurchasesResponse(ok, mutableListOf(purchase("token-1")))

        waitFor { server.received("v2/verifyPurchase").isNotEmpty() }
        val sent = server.received("v2/verifyPurchase").single().asJsonObject
        assertEquals("token-1", sent.get("tokenId").asString)
        Thread.sleep(200)
        assertNotEquals(LicenseType.PREMIUM.value, app.blockingPref().value.getSelectedPlan())

        server.registerPurchase("token-2", "syrono_subscription")
        SubscriptionManagerListeners(manager).onQueryPurchasesResponse(ok, mutableListOf(purchase("token-2")))
        waitFor { app.blockingPref().value.getSelectedPlan() == LicenseType.PREMIUM.value }
        assertEquals(LicenseType.PREMIUM.value, app.blockingPref().value.getSelectedPlan())
        assertEquals("syrono_subscription", runBlocking { app.syroNoServer.value.fetchSubscriptionInfo() }.productId)
    }

    /** A store that can't sell (no Play Store) turns the paywall to its web alternatives. */
    @Test
    fun billingUnavailableAnswerMarksBillingPermanentlyUnavailable() {
        val manager = SubscriptionManager(app)
        val unavailable = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build()

        SubscriptionManagerListeners(manager).onProductDetailsResponse(unavailable, mutableListOf())

        assertTrue(manager.isBillingPermanentlyUnavailable.value)
    }

    /** The web checkout opens the web app with the user's encoded id, on the address remote config names. */
    @Test
    fun webCheckoutOpensTheWebAppWithTheEncodedUser() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = SubscriptionManager(app)

        val job = CoroutineScope(Dispatchers.IO).launch { manager.goToRazorPaySubscription(activity) }
        waitFor { job.isCompleted }

        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        val uri: Uri = started.data!!
        assertTrue(uri.toString().startsWith(server.baseUrl))
        val id = String(Base64.decode(uri.getQueryParameter("id"), Base64.URL_SAFE or Base64.NO_WRAP))
        assertTrue(id, id.startsWith("version=1::::token=") && "::::platform=android::::id=" in id)
    }

    /** Where the store can't sell, the backend mails the alternate payment link to the account's address. */
    @Test
    fun alternatePaymentLinkIsMailedToTheAccountAddress() {
        val manager = SubscriptionManager(app)
        var mailed = false
        CoroutineScope(Dispatchers.IO).launch {
            app.syroNoServer.value.sendVerificationEmail("Ann", "ann@example.com")
            manager.sendAlternatePaymentLinkOnMail { mailed = true }
        }
        waitFor { mailed }

        assertTrue(mailed)
    }
}
