package com.syrono.ai.keyboard.ime.theme

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.theme3.DownloadStatus
import com.sun.net.httpserver.HttpServer
import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeManagerDownloadTest {
    private val picture = ByteArray(64) { it.toByte() }
    private var requests = 0
    // Stands in for the theme image bucket on this machine.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/keyboard_theme/") { exchange ->
            requests++
            val found = exchange.requestURI.path.endsWith("/sea_q85.webp")
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) picture.size.toLong() else -1)
            if (found) exchange.responseBody.write(picture)
            exchange.close()
        }
    }
    private lateinit var manager: ThemeManager

    @Before
    fun setUp() {
        server.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        manager = ThemeManager(context)
        manager.database = ThemeDatabase.Companion.getDatabase(context)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun imageTheme(name: String) = ThemeImage(
        themeID = "image_theme__$name",
        remoteFilePath = "http://127.0.0.1:${server.address.port}/keyboard_theme/${name}_q85.webp",
        isImageTheme = true,
    )

    @Test
    fun pictureIsFetchedOnceAndItsPlaceRecorded() = runBlocking {
        val theme = imageTheme("sea")
        manager.getThemeImageDao()!!.insertThemeImages(listOf(theme))
        assertEquals(DownloadStatus.READY, manager.ensureImageDownloaded(theme))
        val local = manager.getThemeImageDao()!!.getThemeImage(theme.themeID)!!.localFilePath!!
        assertArrayEquals(picture, File(local).readBytes())
        // A picture already on disk is not fetched again.
        assertEquals(DownloadStatus.READY, manager.ensureImageDownloaded(theme))
        assertEquals(1, requests)
    }

    @Test
    fun missingPictureIsAFailureAndNothingIsRecorded() = runBlocking {
        val theme = imageTheme("gone")
        manager.getThemeImageDao()!!.insertThemeImages(listOf(theme))
        assertEquals(DownloadStatus.FAILED, manager.ensureImageDownloaded(theme))
        assertNull(manager.getThemeImageDao()!!.getThemeImage(theme.themeID)!!.localFilePath)
    }
}
