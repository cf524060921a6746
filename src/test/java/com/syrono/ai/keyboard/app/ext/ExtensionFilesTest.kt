package com.syrono.ai.keyboard.app.ext

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentImpl
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import com.syrono.ai.keyboard.lib.ext.ExtensionMeta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Saving, exporting and importing the user's theme extensions, as the extension screens do. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExtensionFilesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val manager = ExtensionManager(context)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val extension = ThemeExtension(
        meta = ExtensionMeta(id = "org.example.themes", title = "Example"),
        themes = listOf(ThemeExtensionComponentImpl("sea", "Sea", listOf("me"), themeSnygg = "stylesheets/sea.json")),
    )

    @Test
    fun exportedArchiveImportsBackAfterDelete() {
        ExtensionFiles.save(manager, extension)
        File(manager.themesDir, "org.example.themes/stylesheets").mkdirs()
        File(manager.themesDir, "org.example.themes/stylesheets/sea.json").writeText("{\"@defines\":{}}")
        idle()
        val archive = File(context.cacheDir, "example.flex")
        archive.outputStream().use { ExtensionFiles.export(context, manager, manager.getExtensionById("org.example.themes")!!, it) }

        manager.delete(manager.getExtensionById("org.example.themes")!!)
        idle()
        assertNull(manager.getExtensionById("org.example.themes"))

        val result = ExtensionFiles.import(context, manager, ExtensionImportScreenType.EXT_THEME, Uri.fromFile(archive))
        idle()
        assertEquals(ExtensionFiles.ImportResult.SUCCESS, result)
        assertEquals(extension, manager.getExtensionById("org.example.themes"))
        assertEquals("{\"@defines\":{}}", File(manager.themesDir, "org.example.themes/stylesheets/sea.json").readText())
    }

    @Test
    fun themeIsRefusedByAnImportOfAnotherKind() {
        val file = File(context.cacheDir, "extension.json")
        file.writeText(ExtensionFiles.json.encodeToString(ThemeExtension.serializer(), extension))
        val result = ExtensionFiles.import(context, manager, ExtensionImportScreenType.EXT_KEYBOARD, Uri.fromFile(file))
        idle()
        assertEquals(ExtensionFiles.ImportResult.SKIP_UNSUPPORTED, result)
        assertNull(manager.getExtensionById("org.example.themes"))
    }
}
