package com.syrono.ai.keyboard.app.setup

import android.app.Application
import android.provider.Settings
import android.content.Intent
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.EnableHintActivity
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.ScreenRecorder
import androidx.lifecycle.Lifecycle
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.usecases.SignIn
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {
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

    @get:Rule
    val recorder = ScreenRecorder()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    @Config(shadows = [SelectedKeyboard::class])
    fun anEnabledAndSelectedKeyboardMovesSetupOnToTheNextStep() {
        // A user who signed up and followed the mail's link; their keyboard is not enabled yet.
        val email = "setup-${System.nanoTime()}@example.com"
        val signIn = SignIn.create(app)
        val scope = CoroutineScope(Dispatchers.IO)
        awaitOnMain { signIn.execute(scope, email, "secret-1", "Me") }
        awaitOnMain { signIn.sendEmailFromOkcServer("Me", email) }
        FirebaseAuth.getInstance().applyActionCode(FirebaseAuth.getInstance().outbox.last { it.email == email }.code)
        awaitOnMain { signIn.execute(scope, email, "secret-1", "Me") }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { scenario ->
            runCatching { compose.waitUntil(10_000) { recorder.screens.lastOrNull { it != null } == "setup" } }
            assertEquals("setup", recorder.screens.lastOrNull { it != null })
            // The user enables the keyboard in the system settings and comes back to setup.
            val ime = InputMethodInfo("com.syrono.ai.keyboard", "com.syrono.ai.keyboard.FlorisImeService", "SyroNo", null)
            shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ime))
            scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            // Home sends a new user on to plan selection.
            val next = setOf("tryOut", "onBoardingKeyboardSettingsScreen", "homeV2", "selectPlan")
            runCatching { compose.waitUntil(10_000) { recorder.screens.lastOrNull { it != null } in next } }
            assertTrue(recorder.screens.toString(), recorder.screens.last { it != null } in next)
        }
    }

    @Test
    fun enablingTheKeyboardOpensTheInputMethodSettingsWithTheHintOverThem() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "setup")
            }
        }
        compose.onNodeWithText(app.getString(R.string.enable_syrono)).performClick()
        compose.waitForIdle()

        // The most recent start first: the hint, over the settings started before it.
        assertEquals(EnableHintActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).nextStartedActivity?.action)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun theSetupStepsShowOnAScreenOfDensityTwo() {
        compose.setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "setup")
            }
        }
        compose.onNodeWithText(app.getString(R.string.enable_syrono)).assertExists()
    }
}

/** The system's current input method: the keyboard, once the user picked it in the system picker. */
@Implements(InputMethodManager::class)
class SelectedKeyboard : ShadowInputMethodManager() {
    @Implementation
    fun getCurrentInputMethodInfo(): InputMethodInfo =
        InputMethodInfo("com.syrono.ai.keyboard", "com.syrono.ai.keyboard.FlorisImeService", "SyroNo", null)
}
