package com.syrono.ai.keyboard.app.home

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var navController: NavHostController
    private lateinit var server: LocalBackendServer

    @Before
    fun setUp() {
        // The guides screen pre-caches its videos: the run points it at the local stub server.
        server = LocalBackendServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aGuideOpensItsVideo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "guides")
            }
        }
        compose.onNodeWithText("📚 Guides").assertExists()
        compose.onNodeWithContentDescription(app.getString(R.string.guide_for_grammar_fix_lanlatec_and_chatgpt)).performClick()
        compose.waitForIdle()

        assertEquals("videoPlayer/{type}", navController.currentDestination?.route)
        assertEquals("how_to_use", navController.currentBackStackEntry?.arguments?.getString("type"))
    }
}
