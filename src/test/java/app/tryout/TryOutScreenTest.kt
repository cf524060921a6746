package app.tryout

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TryOutScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var navController: NavHostController

    @Test
    fun theSampleIsOfferedAndSkippingSettlesTheTryOut() {
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "tryOut")
            }
        }
        compose.onNodeWithTag("try_out_field").assert(hasText("me want apply social medea manager job for thi"))

        compose.onNodeWithTag("try_out_skip").performClick()
        compose.waitForIdle()

        assertEquals("onBoardingKeyboardSettingsScreen", navController.currentDestination?.route)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("OnBoardingPref", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("tryOutSettled", false))
    }
}
