package com.syrono.ai.keyboard.lib.ext

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtensionManagerTest {
    @Test
    fun userLanguagePackIsListedWithItsPacks() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dir = File(context.filesDir, "ime/languagepack/org.example.de").apply { mkdirs() }
        File(dir, "extension.json").writeText(
            """{"meta":{"id":"org.example.de"},"items":[{"id":"de","label":"Deutsch","authors":["a"]}]}""",
        )
        // A folder without extension.json is no extension.
        File(context.filesDir, "ime/languagepack/empty").mkdirs()

        val manager = ExtensionManager(context)
        shadowOf(Looper.getMainLooper()).idle()

        val packs = manager.languagePacks.value.orEmpty()
        assertEquals(listOf("org.example.de"), packs.map { it.meta.id })
        assertEquals(listOf("Deutsch"), packs.single().items.map { it.label })
    }
}
