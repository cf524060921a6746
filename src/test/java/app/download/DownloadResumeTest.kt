package app.download

import android.content.ContentValues
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.kdownloader.KDownloader
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadResumeTest {
    @Test
    fun partlyWrittenFileResumesWithARangeRequest() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val body = ByteArray(20_000) { (it % 241).toByte() }
        val kept = 7_000
        val ranges = mutableListOf<String?>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file.bin") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            ranges += range
            val from = range!!.removePrefix("bytes=").removeSuffix("-").toInt()
            exchange.responseHeaders.add("ETag", "\"v1\"")
            exchange.responseHeaders.add("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
            exchange.sendResponseHeaders(206, (body.size - from).toLong())
            exchange.responseBody.use { it.write(body, from, body.size - from) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/file.bin"
            val dir = File(context.filesDir, "downloads").apply { mkdirs() }
            val downloader = KDownloader.create(context)
            val request = downloader.newRequestBuilder(url, dir.path, "file.bin").build()
            // What a paused run leaves: the first bytes in the partial file and the record of them.
            File(dir, "file.bin.temp").writeBytes(body.copyOf(kept))
            val row = ContentValues()
            row.put("id", request.id)
            row.put("url", url)
            row.put("etag", "\"v1\"")
            row.put("dir_path", "")
            row.put("file_name", "")
            row.put("total_bytes", body.size.toLong())
            row.put("downloaded_bytes", kept.toLong())
            row.put("last_modified_at", 0L)
            DownloadDao(context).db.insert("downloads", null, row)

            var completed = false
            downloader.enqueue(request) { completed = true }
            val deadline = System.currentTimeMillis() + 30_000
            while (!completed && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(listOf<String?>("bytes=$kept-"), ranges)
            assertArrayEquals(body, File(dir, "file.bin").readBytes())
        } finally {
            server.stop(0)
        }
    }
}
