package com.syrono.ai.keyboard.app.subscription

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.signin.LicenseType
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.blockingPref
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** The plan screen as the NavHost opens it from the "selectPlan/{isOnlyPremium}" route, with Play Billing finding no store. */
// A tall screen, so the sign-in sheet opens fully rather than half.
@Config(qualifiers = "w400dp-h900dp")
@RunWith(RobolectricTestRunner::class)
class SelectPlanScreenTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @get:Rule
    val compose = createComposeRule()

    private val app: App = ApplicationProvider.getApplicationContext()

    @Test
    fun buyingWhileSignedOutAsksForSignInAndGrantsNoPlan() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "selectPlan/false")
            }
        }
        compose.onNodeWithText("Premium plan").assertExists()
        compose.onNodeWithText("Premium access is linked to your").assertIsNotDisplayed()
        compose.onNodeWithText("Proceed").assertIsEnabled().performClick()
        compose.waitForIdle()
        // The purchase waits for sign-in: the sheet asks for it and no plan is set.
        compose.onNodeWithText("Premium access is linked to your").assertIsDisplayed()
        assertNotEquals(LicenseType.PREMIUM.value, app.blockingPref().value.getSelectedPlan())
    }

    @Test
    fun theSignInSheetLabelsItsEmailButton() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "selectPlan/false")
            }
        }
        compose.onNodeWithText("Proceed").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Sign in with email").assertIsDisplayed()
    }

    @Test
    fun aSignedInUserWithoutBillingIsMailedAPaymentLinkAndStaysUnpaid() {
        val auth = FirebaseAuth.getInstance()
        val email = "tia-${UUID.randomUUID()}@example.com"
        auth.createUserWithEmailAndPassword(email, "secret-1")
        auth.currentUser!!.sendEmailVerification()
        auth.applyActionCode(auth.outbox.last { it.email == email }.code)
        auth.signOut()
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "login/LOGIN_SOURCE_SUBSCRIPTION_EMAIL")
            }
        }
        compose.onNodeWithTag("name_field").performTextInput("Tia")
        compose.onNodeWithTag("email_field").performTextInput(email)
        compose.onNodeWithTag("password_field").performTextInput("secret-1")
        compose.onNodeWithTag("submit_button").performClick()
        compose.waitUntil(timeoutMillis = 30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            app.authManager().value.isVerifiedSignedIn() && navController.currentDestination?.route?.startsWith("login") == false
        }
        compose.runOnIdle { navController.navigate("selectPlan/false") }
        // Play Billing finds no store: after the product query's wait the link to pay another way is mailed.
        compose.mainClock.advanceTimeBy(3_000)
        compose.waitUntil(timeoutMillis = 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            server.received("v1/billingErrorOnAndroid").isNotEmpty() && ShadowToast.getTextOfLatestToast() != null
        }
        assertEquals("Payment link sent!", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Billing is not available on this device").assertIsDisplayed()
        assertNotEquals(LicenseType.PREMIUM.value, app.blockingPref().value.getSelectedPlan())
    }
}
