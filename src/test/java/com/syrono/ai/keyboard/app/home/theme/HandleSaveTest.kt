package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor
import com.syrono.ai.keyboard.themeManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HandleSaveTest {
    @Test
    fun savingAPhotoThemeWritesItsStylesheetKeepsItsPictureAndSelectsIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val themeManager = context.themeManager()
        // The theme database opens in the background when the manager starts; the picture row needs it.
        for (attempt in 0 until 200) {
            if (themeManager.value.getThemeImageDao() != null) break
            Thread.sleep(10)
        }
        val picture = File(context.cacheDir, "cropped.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val stylesheet = SnyggStylesheetEditor().apply {
            defines { define("sea", SnyggPropertySetEditor.color(1.0f, 0, 105, 148)) }
        }.build()

        // What the editor's Done button runs (SyroNoDictionaryScreenAction kind 1) for a theme named "Sea".
        // handleSave ends on the main thread, so it runs on IO while this (main) thread idles the looper.
        val save = GlobalScope.async(Dispatchers.IO) {
            handleSave(
                context, stylesheet, mutableStateOf<String?>(picture.path), themeManager, mutableStateOf("Sea"),
                mutableStateOf(0.6f), mutableStateOf(false), context.inAppRatingManager(), NavHostController(context),
            )
        }
        while (!save.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        runBlocking { save.await() }

        val saved = File(File(File(context.filesDir, "themes"), "saved"), "custom_theme_Sea.json")
        assertTrue(saved.readText().contains("sea"))
        assertEquals("custom_theme_Sea", themeManager.value.prefs.theme.selectedTheme.get())
        var stored: String? = null
        for (attempt in 0 until 200) {
            stored = runBlocking { themeManager.value.getThemeImageDao()?.getThemeImage("custom_theme_Sea") }?.localFilePath
            if (stored != null) break
            Thread.sleep(10)
        }
        assertEquals(picture.path, stored)
    }
}
