package app.download

import android.os.Handler
import android.os.Looper

/** Hands each step of the download loop to the task's listener on the main thread. */
internal class FlushOwner(private val task: DownloadTask) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun reportStart() { mainHandler.post(StateCallback(task, 0)::invoke) }

    fun reportProgress(value: Int) { mainHandler.post { task.listener?.onProgress(value) } }

    fun reportPaused() { mainHandler.post { task.listener?.onPause() } }

    fun reportDone() { mainHandler.post(StateCallback(task, 1)::invoke) }

    fun reportMessage(message: String) { mainHandler.post { task.listener?.onError(message) } }
}
