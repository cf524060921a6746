package com.syrono.ai.keyboard.app.apptheme

import androidx.compose.material.Colors
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import app.navigation.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlorisAppThemeTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun darkModeGivesTheDarkPaletteOverTheAppsOwnTypeAndShapes() {
        var colors: Colors? = null
        var typography: Typography? = null
        var shapes: androidx.compose.material3.Shapes? = null
        composeRule.setContent {
            FlorisAppTheme(ThemeMode.DARK) {
                colors = androidx.compose.material.MaterialTheme.colors
                typography = androidx.compose.material3.MaterialTheme.typography
                shapes = androidx.compose.material3.MaterialTheme.shapes
            }
        }
        composeRule.waitForIdle()

        assertFalse(colors!!.isLight)
        assertEquals(Color(0xFF1F1F1F), colors!!.background)
        assertEquals(PRIMARY_COLOR, colors!!.primary)
        assertSame(Typography3, typography)
        assertSame(Shape3, shapes)
    }
}
