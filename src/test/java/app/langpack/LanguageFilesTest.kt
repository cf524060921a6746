package app.langpack

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.DictionaryBucket
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.time.Duration
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageFilesTest {
    /** Objects the bucket stand-in serves, by object name. */
    private val objects = HashMap<String, ByteArray>()
    private lateinit var bucket: HttpServer

    @Before
    fun startBucket() {
        bucket = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        bucket.createContext("/dictionary_v2/") { exchange ->
            val body = objects[exchange.requestURI.path.removePrefix("/dictionary_v2/")]
            if (body == null) exchange.sendResponseHeaders(404, -1)
            else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        bucket.start()
        System.setProperty("dictionary.bucket.url", "http://127.0.0.1:${bucket.address.port}")
        DictionaryBucket.setCredentials("test-access-id", "test-secret")
    }

    @After
    fun stopBucket() {
        bucket.stop(0)
        System.clearProperty("dictionary.bucket.url")
    }

    private fun gzip(bytes: ByteArray): ByteArray =
        ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray()

    @Test
    fun aLanguageFileIsInstalledOnlyWhenItsSha256Matches() = runBlocking {
        val files = LanguageFiles(ApplicationProvider.getApplicationContext())
        val content = "a read-only language file".toByteArray()
        val sha = MessageDigest.getInstance("SHA-256").digest(content).joinToString("") { "%02x".format(it) }
        val good = LanguageFile(1, "ja", "kana_kanji", sha, emptyList())
        val bad = LanguageFile(1, "zh", "pinyin", "0".repeat(64), emptyList())
        objects[good.compressedFileName()] = gzip(content)
        objects[bad.compressedFileName()] = gzip(content)

        files.fetch(good)
        files.fetch(bad)

        assertArrayEquals(content, files.getInstalledFile(good)!!.readBytes())
        assertNull(files.getInstalledFile(bad))
        assertNull(files.fileFor(bad).parentFile!!.listFiles()?.firstOrNull { it.name.endsWith(".part") })
    }

    /** The back-off runs on the sandbox clock (instrumented package), so the test moves it on instead of waiting. */
    @Test
    @Config(instrumentedPackages = ["app.langpack"])
    fun twoAttemptsWhileOfflineDoNotStopTheDownload() = runBlocking {
        val files = LanguageFiles(ApplicationProvider.getApplicationContext())
        val content = "a language file fetched once the network is back".toByteArray()
        val sha = MessageDigest.getInstance("SHA-256").digest(content).joinToString("") { "%02x".format(it) }
        val file = LanguageFile(1, "ja", "kana_kanji", sha, emptyList())
        objects[file.compressedFileName()] = gzip(content)
        val bucketUrl = System.getProperty("dictionary.bucket.url")
        // Offline: nothing listens on a port just released, so both attempts fail to connect.
        System.setProperty("dictionary.bucket.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        files.fetch(file)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        files.fetch(file)
        assertNull(files.getInstalledFile(file))

        System.setProperty("dictionary.bucket.url", bucketUrl)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        files.fetch(file)

        assertArrayEquals(content, files.getInstalledFile(file)!!.readBytes())
    }
}
