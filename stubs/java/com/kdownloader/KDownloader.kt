/* Stand-in for the KDownloader library (com.kdownloader), which the registry doesn't serve: the calls the app
 * makes (create, newRequestBuilder(url, dirPath, fileName).build(), enqueue with callbacks). It really
 * downloads the file with OkHttp on a background thread and reports on the main thread. */
package com.kdownloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request

class KDownloader private constructor() {
    /** One download: [url] is saved as [dirPath]/[fileName]. */
    class DownloadRequest(val url: String, val dirPath: String, val fileName: String, val downloadId: Int)

    class RequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
        fun build(): DownloadRequest = DownloadRequest(url, dirPath, fileName, nextId.incrementAndGet())
    }

    fun newRequestBuilder(url: String, dirPath: String, fileName: String): RequestBuilder =
        RequestBuilder(url, dirPath, fileName)

    /** Starts the download and returns its id; the file is written in full or not at all. */
    fun enqueue(
        request: DownloadRequest,
        onStart: () -> Unit = {},
        onError: (String) -> Unit = {},
        onCompleted: () -> Unit = {},
    ): Int {
        executor.execute {
            mainHandler.post(onStart)
            val target = File(request.dirPath, request.fileName)
            val partial = File(request.dirPath, request.fileName + ".part")
            val error = runCatching {
                target.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(request.url).build()).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    partial.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                check(partial.renameTo(target)) { "Could not move the download to $target" }
            }.exceptionOrNull()
            if (error == null) {
                mainHandler.post(onCompleted)
            } else {
                partial.delete()
                mainHandler.post { onError(error.message ?: error.toString()) }
            }
        }
        return request.downloadId
    }

    companion object {
        private val nextId = AtomicInteger()
        private val client = OkHttpClient()
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        fun create(context: Context): KDownloader = KDownloader()
    }
}
