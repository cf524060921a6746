package app.langpack

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.DictionaryBucket
import app.correction.DictionaryLoader
import app.correction.TestPack
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackStoreTest {
    @get:Rule val tmp = TemporaryFolder()

    /** Objects the bucket stand-in serves, by object name. */
    private val objects = HashMap<String, ByteArray>()

    /** When set, the next full (non-range) answer stops after this many bytes, as a dropped connection does. */
    private var cutAfter: Int? = null

    /** The Range header of each request, or null. */
    private val ranges = ArrayList<String?>()
    private lateinit var bucket: HttpServer

    @Before
    fun startBucket() {
        bucket = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        bucket.createContext("/dictionary_v2/") { exchange ->
            val body = objects[exchange.requestURI.path.removePrefix("/dictionary_v2/")]
            val range = exchange.requestHeaders.getFirst("Range")
            ranges.add(range)
            if (body == null) exchange.sendResponseHeaders(404, -1)
            else {
                exchange.responseHeaders.add("ETag", "\"${body.size}\"")
                val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt()
                if (from != null) {
                    exchange.responseHeaders.add("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
                    exchange.sendResponseHeaders(206, (body.size - from).toLong())
                    exchange.responseBody.use { it.write(body, from, body.size - from) }
                } else {
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    val cut = cutAfter
                    cutAfter = null
                    exchange.responseBody.use { it.write(body, 0, cut ?: body.size) }
                }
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

    private fun packZip(name: String, manifest: String?): ByteArray {
        val ctlm = File(tmp.root, "cl_$name.ctlm")
        TestPack.write(ctlm, name, listOf("der", "die", "das"), listOf(10, 12, 14), emptyList())
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("cl_$name.ctlm")); zip.write(ctlm.readBytes()); zip.closeEntry()
            if (manifest != null) {
                zip.putNextEntry(ZipEntry("cl_$name.manifest.json")); zip.write(manifest.toByteArray()); zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    @Test
    fun downloadsAndInstallsAPack() {
        objects["cl_de.ctlm.zip"] = packZip("de", """{"format": "ctlm-zip-v2", "version": 3, "settings": {"policyLevel": "suggest"}}""")
        val store = PackStore(ApplicationProvider.getApplicationContext())

        val result = store.download("de", null)

        assertTrue(result is PackOwner)
        val pack = store.loadPack("de")!!
        assertEquals(3, pack.version)
        assertEquals("suggest", pack.policyLevel)
        assertNotNull(DictionaryLoader.load(pack.ctlmFile()))
    }

    @Test
    fun aZipWithoutManifestIsRejectedAndNothingIsInstalled() {
        objects["cl_fr.ctlm.zip"] = packZip("fr", null)
        val store = PackStore(ApplicationProvider.getApplicationContext())

        val result = store.download("fr", null)

        assertTrue(result is DownloadFailure)
        assertEquals("rejected", (result as DownloadFailure).kind)
        assertNull(store.loadPack("fr"))
    }

    @Test
    fun aMissingPackReportsNotAvailable() {
        val store = PackStore(ApplicationProvider.getApplicationContext())
        assertTrue(store.download("xx", 2) is EmptyPackState)
    }

    @Test
    fun aDroppedDownloadResumesWithARangedRequest() {
        val zip = packZip("it", """{"format": "ctlm-zip-v2", "version": 1}""")
        objects["cl_it.ctlm.zip"] = zip
        cutAfter = zip.size / 2
        val store = PackStore(ApplicationProvider.getApplicationContext())

        assertTrue(store.download("it", null) is ValidationFailure)
        assertNull(store.loadPack("it"))

        assertTrue(store.download("it", null) is PackOwner)
        assertEquals("bytes=${zip.size / 2}-", ranges.last())
        assertNotNull(store.loadPack("it"))
    }
}
