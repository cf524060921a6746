package com.syrono.ai.keyboard.app.home.theme.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.theme3.ThemeCatalog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: the database needs no more of the app than its files.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeDatabaseTest {
    @Test
    fun imageThemesAreStoredAndTheirDownloadIsRecorded() = runBlocking {
        val database = ThemeDatabase.Companion.getDatabase(ApplicationProvider.getApplicationContext())
        val dao = database.themeImageDao
        // The catalogue is what ThemeManager seeds the table with.
        dao.insertThemeImages(ThemeCatalog.THEMES_IMAGE_LIST)
        val first = ThemeCatalog.THEMES_IMAGE_LIST.first()
        val stored = dao.getThemeImage(first.themeID)!!
        assertTrue(stored.isImageTheme)
        assertNull(stored.localFilePath)
        assertEquals(first.themeCategoryTitle, stored.themeCategoryTitle)

        // A finished download records where the picture now lies, found by its remote address.
        dao.updateLocalImage(first.remoteFilePath!!, "/data/themes/saved/images/anime_1.webp")
        assertEquals("/data/themes/saved/images/anime_1.webp", dao.getThemeImage(first.themeID)!!.localFilePath)

        dao.deleteById(first.themeID)
        assertNull(dao.getThemeImage(first.themeID))
        assertEquals(ThemeCatalog.THEMES_IMAGE_LIST.size - 1, dao.getAllThemeImages().first().size)
    }
}
