package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.themeManager
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetImageThemeTest {
    @Test
    fun themeImageIsDownloadedToTheThemeImagesFolder() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val image = ByteArray(10_000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/t1.png") { exchange ->
            exchange.sendResponseHeaders(200, image.size.toLong())
            exchange.responseBody.use { it.write(image) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/t1.png"
            runBlocking { setImageTheme(ThemeImage(themeID = "t1", remoteFilePath = url), context.themeManager()) }
            val file = File(ThemeManager.getThemeImagePath(context), "image_theme__t1")
            val deadline = System.currentTimeMillis() + 30_000
            while (!file.exists() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertArrayEquals(image, file.readBytes())
        } finally {
            server.stop(0)
        }
    }
}
