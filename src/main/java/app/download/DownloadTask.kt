/*
 * Holds one download's identity, listener, byte counts, status code and coroutine job. reset
 * zeroes both counts and returns status to its initial 7, leaving identity, listener and job
 * unchanged.
 */
package app.download

import kotlinx.coroutines.Job

class DownloadTask(
    var url: String,
    val dirPath: String,
    val id: Int,
    val fileName: String
) {

    var listener: Listener? = null

    /** What the download reports, on the main thread. */
    interface Listener {
        fun onStart()
        fun onProgress(value: Int)
        fun onPause()
        fun onCompleted()
        fun onError(errorMsg: String)
    }

    @JvmField
    var status: Int = 7

    @JvmField
    var totalBytes: Long = 0

    var downloadedBytes: Long = 0

    lateinit var job: Job

    /**
     * Throws UninitializedPropertyAccessException if job was never assigned.
     */
    fun requireJob(): Job {
        return this.job
    }

    @JvmName(name = "getStatus")
    fun getStatus(): Int {
        return status
    }

    @JvmName(name = "getTotalBytes")
    fun getTotalBytes(): Long {
        return totalBytes
    }

    fun reset() {
        downloadedBytes = 0L
        totalBytes = 0L
        status = 7
    }
}
