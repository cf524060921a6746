package com.syrono.ai.keyboard.app.signIn

import android.os.Looper
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import java.util.UUID
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The route "login/{source}": the sign-up form leads to e-mail verification; a bad address goes nowhere. */
@RunWith(RobolectricTestRunner::class)
class SignInScreenTest {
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

    private fun showSignIn() {
        FirebaseAuth.getInstance().signOut()
        compose.setContent {
            val nav = rememberNavController()
            navController = nav
            CompositionLocalProvider(LocalNavController provides nav) {
                NavHost(nav, startDestination = "login") {
                    composable("login") { SignInScreen("LOGIN_SOURCE_PROFILE") }
                    composable("emailVerification/{source}") { Text("verify") }
                }
            }
        }
    }

    private fun fillForm(email: String) {
        compose.onNodeWithTag("name_field").performTextInput("Ann")
        compose.onNodeWithTag("email_field").performTextInput(email)
        compose.onNodeWithTag("password_field").performTextInput("secret-1")
        compose.onNodeWithTag("submit_button").performClick()
    }

    @Test
    fun signUpSendsTheVerificationMailAndOpensTheVerificationRoute() {
        showSignIn()
        val email = "ann-${UUID.randomUUID()}@example.com"
        fillForm(email)

        // The auth Tasks deliver their listeners on the main looper, which Robolectric runs only when idled.
        compose.waitUntil(timeoutMillis = 20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            navController.currentDestination?.route == "emailVerification/{source}"
        }
        val user = FirebaseAuth.getInstance().currentUser
        assertEquals(email, user?.email)
        assertFalse(user!!.isEmailVerified)
    }

    @Test
    fun anInvalidAddressIsRejectedBeforeAnyAccountIsMade() {
        showSignIn()
        fillForm("not-an-address")
        compose.waitForIdle()

        assertEquals("login", navController.currentDestination?.route)
        assertNull(FirebaseAuth.getInstance().currentUser?.email)
    }
}
