package com.syrono.ai.keyboard.ime.theme

import android.app.KeyguardManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.lib.snygg.SnyggRuleMatcher
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeManagerApplyTest {
    @Test
    fun selectingASavedCustomThemeAppliesItsStylesheet() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // What the stylesheet editor's save writes for a theme named "Sea".
        ThemeManager.getThemeImagePath(context).parentFile!!.mkdirs()
        File(ThemeManager.getThemeImagePath(context).parentFile, "custom_theme_Sea.json")
            .writeText("""{"@defines":{"sea":"#006994ff"},"keyboard":{"background":"var(--sea)"}}""")
        val manager = ThemeManager(context)
        manager.prefs.theme.selectedTheme.set("custom_theme_Sea", true)

        var background = Color.Unspecified
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            val style = manager.activeThemeInfo.value!!.stylesheet
            val keyboard = SnyggRuleMatcher.matchRules(style.rules, "keyboard", Int.MIN_VALUE, Int.MIN_VALUE, false, false, false)
            background = (keyboard.background as? SnyggSolidColorValue)?.color ?: Color.Unspecified
            if (background == Color(0xFF006994)) break
            Thread.sleep(10)
        }
        assertEquals(Color(0xFF006994), background)
    }

    @Test
    fun selectingAPresetThemeAppliesItsBundledStylesheet() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = ThemeManager(context)
        manager.prefs.theme.selectedTheme.set("syrono_red", true)

        // assets/ime/theme/org.florisboard.themes/stylesheets/syrono_red.json: keyboard background var(--background) = #5c0a0a
        var background = Color.Unspecified
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            val style = manager.activeThemeInfo.value!!.stylesheet
            val keyboard = SnyggRuleMatcher.matchRules(style.rules, "keyboard", Int.MIN_VALUE, Int.MIN_VALUE, false, false, false)
            background = (keyboard.background as? SnyggSolidColorValue)?.color ?: Color.Unspecified
            if (background == Color(0xFF5C0A0A)) break
            Thread.sleep(10)
        }
        assertEquals(Color(0xFF5C0A0A), background)
    }

    @Test
    fun startedOnTheLockScreenOfAnUnlockedPhoneItListsTheImageThemes() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The user has unlocked the phone since boot; the keyboard starts while the lock screen shows.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val manager = ThemeManager(context)

        var themes = emptyMap<String?, List<ThemeImage>>()
        for (attempt in 0 until 200) {
            themes = runBlocking { manager.getImageThemesByCategory() }
            if (themes.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertTrue(themes.isNotEmpty())
    }
}
