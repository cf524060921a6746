package app.download

import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import kotlinx.coroutines.coroutineScope

/**
 * One download's engine: the state the download loop (downloadTask2) keeps and the steps it calls.
 * Written from the loop's calls; the partial file and the `downloads` record let a later run resume.
 */
internal class LanguageDictionaryChecker(val task: DownloadTask, val dao: DownloadDao) {
    lateinit var path: String
    lateinit var httpClient: HttpClient
    @JvmField var etag: String? = null
    @JvmField var responseCode: Int = 0
    @JvmField var stream: InputStream? = null
    var outputStream: RandomAccessFile? = null
    var resume: Boolean = false
    var length: Long = 0L
    private var lastSyncBytes = 0L
    private var lastSyncTime = 0L

    suspend fun executeStartDownload(flushOwner: FlushOwner) = coroutineScope { downloadTask2(this@LanguageDictionaryChecker, flushOwner) }

    fun fetchEntry(): DownloadEntity? = dao.find(task.id)

    /** Deletes the partial file; true when it was deleted. */
    fun hasPartialFile(): Boolean = File(path).delete()

    suspend fun clearPartial() = DeleteDownloadCoroutine(this).run()

    suspend fun saveEntry() = InsertDownloadCoroutine(this).run()

    suspend fun saveProgress() = WriteOutputCoroutine(this).run()

    fun setEtag(value: String?) { etag = value }

    fun setResponseCode(value: Int) { responseCode = value }

    fun setStream(value: InputStream?) { stream = value }

    /** A refused range or a changed ETag voids the saved part: it is dropped and the request is made afresh. */
    suspend fun checkRemoteChanged(state: DownloadEntity?): Boolean {
        val etagChanged = state?.etag != null && etag != null && state.etag != etag
        if (!etagChanged && httpClient.responseCode() != 416) return false
        if (state != null) clearPartial()
        hasPartialFile()
        task.downloadedBytes = 0L
        task.totalBytes = 0L
        httpClient.close()
        httpClient = HttpClient().also { it.configure(task) }
        setEtag(httpClient.header("ETag"))
        return true
    }

    fun isLinkValid(): Boolean = responseCode in 200..299

    /** Only a partial-content answer to the range request can be resumed later. */
    fun prepareLength() { resume = responseCode == HttpURLConnection.HTTP_PARTIAL }

    /** Writes the file out to the disk and records how much of it is there. */
    fun finish(output: RandomAccessFile?) {
        output?.fd?.sync()
        if (resume) dao.updateProgress(task.id, task.downloadedBytes)
    }

    /** Syncs at most every 64 KiB and 2 s. */
    fun writeOutput(outputStream: RandomAccessFile?) {
        val now = System.currentTimeMillis()
        if (task.downloadedBytes - lastSyncBytes > 65536 && now - lastSyncTime > 2000) {
            finish(outputStream)
            lastSyncBytes = task.downloadedBytes
            lastSyncTime = now
        }
    }

    fun closeSink(output: RandomAccessFile?) {
        runCatching { stream?.close() }
        if (::httpClient.isInitialized) httpClient.close()
        runCatching { finish(output) }
        runCatching { output?.close() }
    }
}
