/* Facade for the KDownloader library (com.kdownloader), which the registry doesn't serve. The tree holds the library's
 * own internals in app/download (request builder with the MD5 id, the request, the download loop that resumes a
 * partial ".temp" file with a Range request, the `downloads` records); this file adds only the entry the app calls:
 * create, newRequestBuilder(url, dirPath, fileName).build(), enqueue with callbacks (run on the main thread). */
package com.kdownloader

import android.content.Context
import app.download.DownloadDao
import app.download.DownloadRequestBuilder
import app.download.DownloadStarter
import app.download.DownloadTask
import app.download.StateTransformObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class KDownloader private constructor(private val dao: DownloadDao) {
    fun newRequestBuilder(url: String, dirPath: String, fileName: String): DownloadRequestBuilder =
        DownloadRequestBuilder(url, dirPath, fileName)

    /** Starts the download and returns its id. */
    fun enqueue(
        request: DownloadTask,
        onStart: () -> Unit = {},
        onError: (String) -> Unit = {},
        onCompleted: () -> Unit = {},
    ): Int {
        request.listener = object : DownloadTask.Listener {
            override fun onStart() = onStart.invoke()
            override fun onProgress(value: Int) = Unit
            override fun onPause() = Unit
            override fun onCompleted() = onCompleted.invoke()
            override fun onError(errorMsg: String) = onError.invoke(errorMsg)
        }
        request.job = scope.launch(start = CoroutineStart.LAZY) { DownloadStarter(StateTransformObserver(dao), request).start() }
        request.job.start()
        return request.id
    }

    companion object {
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun create(context: Context): KDownloader = KDownloader(DownloadDao(context.applicationContext))
    }
}
