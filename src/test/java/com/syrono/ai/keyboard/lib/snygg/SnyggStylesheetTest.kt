package com.syrono.ai.keyboard.lib.snygg

import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.ime.theme.SyroNoImeUiSpec
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import org.junit.Assert.assertEquals
import org.junit.Test

class SnyggStylesheetTest {
    // A custom theme as ThemeManager reads it from themes/saved/<id>.json.
    private val themeJson = """
        {
          "@defines": { "surface": "#424242ff", "onSurface": "#ffffff" },
          "key": { "background": "var(--surface)", "foreground": "var(--onSurface)", "shadow-elevation": "2dp" },
          "key[codes=32]": { "background": "#112233ff" },
          "key:pressed": { "background": "#616161ff" }
        }
    """.trimIndent()

    private fun compiled() = SnyggStylesheetJsonConfig
        .decodeFromString(SnyggStylesheet.serializer(), themeJson)
        .compileToFullyQualified(SyroNoImeUiSpec)

    @Test
    fun variablesResolveAndNarrowerRulesOverride() {
        val style = compiled()
        val key = SnyggRuleMatcher.matchRules(style.rules, "key", 65, Int.MIN_VALUE, false, false, false)
        assertEquals(SnyggSolidColorValue(Color(0xFF424242)), key.background)
        assertEquals(SnyggSolidColorValue(Color.White), key.foreground)
        val space = SnyggRuleMatcher.matchRules(style.rules, "key", 32, Int.MIN_VALUE, false, false, false)
        assertEquals(SnyggSolidColorValue(Color(0xFF112233)), space.background)
        assertEquals(SnyggDpSizeValue(androidx.compose.ui.unit.Dp(2f)), space.shadowElevation)
    }

    @Test
    fun pressedRuleOnlyAppliesToPressedQuery() {
        val style = compiled()
        val pressed = SnyggRuleMatcher.matchRules(style.rules, "key", 65, Int.MIN_VALUE, true, false, false)
        assertEquals(SnyggSolidColorValue(Color(0xFF616161)), pressed.background)
        val released = SnyggRuleMatcher.matchRules(style.rules, "key", 65, Int.MIN_VALUE, false, false, false)
        assertEquals(SnyggSolidColorValue(Color(0xFF424242)), released.background)
    }

    @Test
    fun unknownElementGetsTheEmptyFallback() {
        val none = SnyggRuleMatcher.matchRules(compiled().rules, "no-such-element", Int.MIN_VALUE, Int.MIN_VALUE, false, false, false)
        assertEquals(SnyggImplicitInheritValue, none.background)
    }

    @Test
    fun savedThemeReadsBackTheSame() {
        val original = SnyggStylesheetJsonConfig.decodeFromString(SnyggStylesheet.serializer(), themeJson)
        val text = SnyggStylesheetJsonConfig.encodeToString(SnyggStylesheet.serializer(), original)
        val reread = SnyggStylesheetJsonConfig.decodeFromString(SnyggStylesheet.serializer(), text)
        assertEquals(original.rules.mapValues { it.value.properties }, reread.rules.mapValues { it.value.properties })
    }
}
