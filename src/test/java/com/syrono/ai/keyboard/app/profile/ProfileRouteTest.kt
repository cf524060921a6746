package com.syrono.ai.keyboard.app.profile

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.usecases.SignIn
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.googleIdToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile route of an account signed in with an e-mail and a name. */
@RunWith(RobolectricTestRunner::class)
class ProfileRouteTest {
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

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    fun theProfileShowsTheAccountsNameAndEmailAndShareOpensTheReferral() {
        FirebaseAuth.getInstance().signOut()
        val credential = GoogleAuthProvider.getCredential(googleIdToken("dana@example.com"), null)
        awaitOnMain { SignIn.create(context).executeGoogleSignIn(CoroutineScope(Dispatchers.IO), credential, "Dana Doe", false) }
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "profile")
            }
        }

        compose.onNodeWithText("dana@example.com").assertExists()
        compose.onNodeWithText("Dana Doe").assertExists()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Share with Friends"))
        compose.onNodeWithText("Share with Friends").performClick()
        compose.waitForIdle()
        assertEquals("referrer", navController.currentDestination?.route)
    }
}
