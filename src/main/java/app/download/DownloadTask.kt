package app.download

import app.theme3.ThemeImageDownloadHelper
import jc.A0_2
import jc.h0_2

internal class DownloadTask(
    var url: String,
    val dirPath: String,
    val id: Int,
    val fileName: String
) {

    var listener: ThemeImageDownloadHelper? = null

    /**
     * Status 7 is the starting value, and reset() restores it.
     */
    @JvmField
    var status: Int = 7

    @JvmField
    var totalBytes: Long = 0

    var downloadedBytes: Long = 0

    lateinit var job: A0_2

    /**
     * Reading job before it is assigned throws UninitializedPropertyAccessException.
     */
    fun requireJob(): h0_2 {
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

    /**
     * url, id, listener and job are left untouched.
     */
    fun reset() {
        downloadedBytes = 0L
        totalBytes = 0L
        status = 7
    }
}
