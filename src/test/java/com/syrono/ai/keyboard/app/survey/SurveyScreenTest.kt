package com.syrono.ai.keyboard.app.survey

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import com.syrono.ai.keyboard.app.ScreenRecorder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SurveyScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val recorder = ScreenRecorder()

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the question's Continue sits below five options
    fun aRoleLeadsThroughItsInterstitialToTheMultiSelectQuestion() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "survey")
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.onNodeWithText("Continue").performClick()
            compose.onNodeWithText("Student").performClick()
            compose.onNodeWithText("Great, we'll tune it for study").assertExists()
            compose.mainClock.advanceTimeBy(3_500)

            compose.onNodeWithText("What slows you down when writing?").assertExists()
            compose.onNodeWithText("Embarrassing typos").performClick()
            compose.onNodeWithText("I struggle to find the right words").performClick()
            compose.onNodeWithText("Continue").performClick()
            compose.mainClock.advanceTimeBy(3_500)
            compose.onNodeWithText("Where do you write most?").assertExists()
        }
    }

    @Test
    fun backFromAnInterstitialReturnsToTheQuestionJustAnswered() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "survey")
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.onNodeWithText("Continue").performClick()
            compose.onNodeWithText("Student").performClick()
            compose.onNodeWithText("Great, we'll tune it for study").assertExists()

            compose.onNodeWithTag("survey_back_button").performClick()
            compose.onNodeWithText("What do you want help with?").assertExists()
        }
    }

    @Test
    fun skippingTheSurveyGoesOnToHome() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "survey")
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.onNodeWithTag("survey_skip_text").performClick()
            compose.waitForIdle()

            assertEquals("homeV2", recorder.screens.lastOrNull { it != null })
        }
    }
}
