package app.download

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** The download's connection: asks for the bytes from the task's downloaded count on. */
internal class HttpClient {
    private lateinit var connection: HttpURLConnection

    fun configure(task: DownloadTask) {
        connection = URL(task.url).openConnection() as HttpURLConnection
        connection.connectTimeout = 20_000
        connection.readTimeout = 20_000
        connection.addRequestProperty("Range", "bytes=${task.downloadedBytes}-")
        connection.connect()
    }

    fun header(name: String): String? = connection.getHeaderField(name)

    fun responseCode(): Int = connection.responseCode

    fun contentLength(): Long = connection.getHeaderField("Content-Length")?.toLongOrNull() ?: -1L

    fun stream(): InputStream = connection.inputStream

    fun close() { if (::connection.isInitialized) connection.disconnect() }
}

internal object CloseHelper {
    /** The partial file the download writes to before it is moved to its name. */
    fun buildPath(dirPath: String, fileName: String): String = buildTargetPath(dirPath, fileName) + ".temp"

    fun buildTargetPath(dirPath: String, fileName: String): String = dirPath + File.separator + fileName

    /** Follows redirects (at most 10), keeping the last address as the task's url. */
    fun connect(client: HttpClient, task: DownloadTask): HttpClient {
        var current = client
        var redirects = 0
        while (current.responseCode() in intArrayOf(301, 302, 303, 307, 308) && redirects++ < 10) {
            task.url = current.header("Location") ?: break
            current.close()
            current = HttpClient().also { it.configure(task) }
        }
        return current
    }

    fun moveFile(from: String, to: String) {
        val target = File(to)
        if (target.exists()) target.delete()
        if (!File(from).renameTo(target)) throw IOException("Rename failed: $from")
    }
}
