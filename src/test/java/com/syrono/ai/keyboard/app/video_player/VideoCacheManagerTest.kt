package com.syrono.ai.keyboard.app.video_player

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCacheManagerTest {

    private lateinit var server: LocalBackendServer

    @Before
    fun setUp() {
        server = LocalBackendServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun guideVideoIsFetchedFromTheLocalServerIntoTheCache() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val cached = File(context.cacheDir, "how_to_use")
        cached.delete()
        server.files["sample-media/guide_main.mp4"] = ByteArray(4096) { it.toByte() }

        VideoCacheManager(context).downloadFileToCacheIfNotExists()

        assertTrue(cached.length() > 0)
    }
}
