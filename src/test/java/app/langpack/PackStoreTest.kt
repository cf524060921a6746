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
    private lateinit var bucket: HttpServer

    @Before
    fun startBucket() {
        bucket = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        bucket.createContext("/dictionary_v2/") { exchange ->
            val body = objects[exchange.requestURI.path.removePrefix("/dictionary_v2/")]
            if (body == null) exchange.sendResponseHeaders(404, -1)
            else {
                exchange.responseHeaders.add("ETag", "\"${body.size}\"")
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
}
