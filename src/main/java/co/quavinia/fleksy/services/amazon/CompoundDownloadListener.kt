/*
 * Merges several per-file downloads into one wrapped DownloadListener. Each file's listener is
 * registered with addListener, and its events update that file's entry in the map. The wrapped
 * listener gets summed progress, one completion once every entry is completed, and only the first
 * error.
 */
package co.quavinia.fleksy.services.amazon

class CompoundDownloadListener(
    private val downloadListener: DownloadListener,
    private val successCallback: ((success: Boolean) -> Boolean)? = null
) : DownloadListener() {

    /**
     * Keyed by the per-file listener, so events from listeners never passed to addListener change
     * no entry.
     */
    val progress = mutableMapOf<DownloadListener, FileDownloadState>()

    data class FileDownloadState(
        var bytesCurrent: Long = 0,
        var bytesTotal: Long = 0,
        var completed: Boolean = false,
        var error: Boolean = false
    )

    fun addListener(listener: DownloadListener, bytesTotal: Long = 0) {
        progress[listener] = FileDownloadState(bytesTotal = bytesTotal)
    }

    fun onComplete(listener: DownloadListener) {
        progress[listener]?.completed = true
        if (progress.isNotEmpty()) {
            progress.entries.forEach {
                if (!it.value.completed) {
                    // forEach is inline, so this return exits onComplete itself, and nothing is
                    // reported while any entry is still incomplete.
                    return
                }
            }
        }
        // A callback returning false turns overall completion into an error on the wrapped
        // listener.
        if (successCallback?.invoke(true) == false) {
            this.downloadListener.onError(IllegalStateException("Not all files where download successfully"))
        } else {
            this.downloadListener.onComplete()
        }
    }

    fun onError(listener: DownloadListener, error: Throwable) {
        // Only the first failing download is reported to the wrapped listener
        val sentError = progress.isNotEmpty() && progress.values.any { it.error }
        if (!sentError) {
            successCallback?.invoke(false)
            this.downloadListener.onError(error)
        }
        // Set only after the check above, so the first failing listener still finds no earlier
        // error and gets reported.
        progress[listener]?.error = true
    }

    fun onProgress(listener: DownloadListener, bytesCurrent: Long, bytesTotal: Long) {
        progress[listener]?.bytesCurrent = bytesCurrent
        progress[listener]?.bytesTotal = bytesTotal
        // Sums span every entry, e.g. 50/100 and 30/200 report 80 of 300.
        val bytesCurrentAll = progress.values.map { it.bytesCurrent }.sum()
        val bytesTotalAll = progress.values.map { it.bytesTotal }.sum()

        this.downloadListener.onProgress(bytesCurrentAll, bytesTotalAll)
    }
}
