package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.LocalNavController
import java.util.UUID
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The route "forgotPassword?email={email}": the reset link goes to a known address; an unknown one shows the error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForgotPasswordScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private fun showScreen() {
        compose.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalNavController provides nav) {
                NavHost(nav, startDestination = "forgotPassword") {
                    composable("forgotPassword") { ForgotPasswordScreen() }
                }
            }
        }
    }

    @Test
    fun aKnownAddressGetsTheResetLink() {
        val email = "ann-${UUID.randomUUID()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret-1")
        FirebaseAuth.getInstance().signOut()
        showScreen()

        compose.onNodeWithTag("forgot_password_email").performTextInput(email)
        compose.onNodeWithTag("send_reset_link").performClick()

        compose.onNodeWithText("Check email").assertExists()
        compose.onNodeWithTag("send_reset_link").assertDoesNotExist()
    }

    @Test
    fun anUnknownAddressKeepsTheFormAndShowsTheError() {
        showScreen()

        compose.onNodeWithTag("forgot_password_email").performTextInput("nobody-${UUID.randomUUID()}@example.com")
        compose.onNodeWithTag("send_reset_link").performClick()

        compose.onNodeWithText("There is no user record", substring = true).assertExists()
        compose.onNodeWithText("Check email").assertDoesNotExist()
    }
}
