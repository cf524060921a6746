package com.syrono.ai.keyboard.app.signIn

import android.os.Looper
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import java.util.UUID
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The route "emailVerification/{source}": once the mailed link is followed, "I have verified" signs in and opens setup. */
@RunWith(RobolectricTestRunner::class)
class VerifyEmailScreenTest {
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

    private lateinit var navController: NavHostController

    private fun waitForRoute(route: String) = compose.waitUntil(timeoutMillis = 20_000) {
        // The auth Tasks deliver their listeners on the main looper, which Robolectric runs only when idled.
        shadowOf(Looper.getMainLooper()).idle()
        navController.currentDestination?.route == route
    }

    @Test
    fun followingTheMailedLinkThenContinuingOpensSetup() {
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        compose.setContent {
            val nav = rememberNavController()
            navController = nav
            CompositionLocalProvider(LocalNavController provides nav) {
                NavHost(nav, startDestination = "login") {
                    composable("login") { SignInScreen("LOGIN_SOURCE_PROFILE") }
                    composable("emailVerification/{source}") { VerifyEmailScreen(it.arguments?.getString("source").orEmpty()) }
                    composable("setup") { Text("setup") }
                }
            }
        }
        val email = "vera-${UUID.randomUUID()}@example.com"
        compose.onNodeWithTag("name_field").performTextInput("Vera")
        compose.onNodeWithTag("email_field").performTextInput(email)
        compose.onNodeWithTag("password_field").performTextInput("secret-1")
        compose.onNodeWithTag("submit_button").performClick()
        waitForRoute("emailVerification/{source}")

        // The user follows the link of the mail the sign-up sent.
        auth.applyActionCode(auth.outbox.last { it.email == email && it.kind == "VERIFY_EMAIL" }.code)
        val label = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.i_have_verified_continue)
        compose.onNodeWithText(label).performClick()
        waitForRoute("setup")

        assertTrue(auth.currentUser!!.isEmailVerified)
        assertTrue(server.userNamed("Vera") != null)
    }
}
