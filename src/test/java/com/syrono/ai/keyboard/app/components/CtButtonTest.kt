package com.syrono.ai.keyboard.app.components

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CtButtonTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tapOnTheLabelRunsOnClick() {
        var clicks = 0
        compose.setContent { CtButton(text = "Proceed", onClick = { clicks++ }) }
        compose.onNodeWithText("Proceed").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun whileLoadingTheLabelIsHiddenAndTheButtonIsDisabled() {
        var clicks = 0
        compose.setContent { CtButton(text = "Proceed", onClick = { clicks++ }, loading = true) }
        compose.onAllNodesWithText("Proceed").assertCountEquals(0)
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
            .assertIsNotEnabled()
            .performClick()
        assertEquals(0, clicks)
    }
}
