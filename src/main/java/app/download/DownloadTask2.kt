/*
 * Runs one file download as a suspend extension on a coroutine scope. It resolves the local path,
 * restores any saved progress, connects, then copies the response body into a RandomAccessFile in
 * 4096-byte chunks. State is shared through fields on the downloader: path, httpClient, stream,
 * outputStream, length, and the task's counters and status. The reporter receives start, progress,
 * pause, cancel, error and done events. Task status 5 leads to cancel handling and 3 to pause;
 * these are checked before the copy, on every chunk and after the copy, and closeSink runs on
 * every exit.
 */
package app.download

import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.downloadTask2(downloader: LanguageDictionaryChecker, reporter: FlushOwner) {
    try {

        val fullPath = CloseHelper.buildPath(downloader.task.dirPath, downloader.task.fileName)

        downloader.path = fullPath

        var file = java.io.File(fullPath)

        // A null entry means no saved record exists for this download.
        var state = downloader.fetchEntry()

        if (state == null && file.exists()) {

            if (downloader.dao is DownloadDao) {

                if (!downloader.hasPartialFile()) {

                    // pick another name so the existing file is not overwritten
                    val dot = fullPath.indexOf('.', fullPath.lastIndexOf(java.io.File.separatorChar) + 1)
                    // The dot search starts after the last separator, so the first dot of the file
                    // name is used: "/d/a.tar.gz" becomes "/d/a2.tar.gz", and "/d/a" becomes
                    // "/d/a2".
                    val name = if (dot >= 0) fullPath.substring(0, dot) else fullPath
                    val path = name + "2" + (if (dot >= 0) fullPath.substring(dot) else "")
                    file = java.io.File(path)

                    downloader.path = path

                }

            }

        }

        // A saved record whose file is gone is discarded, so the download restarts from byte 0;
        // otherwise the saved counters are restored.
        if (state != null) {
            if (!file.exists()) {
                downloader.clearPartial()
                downloader.task.downloadedBytes = 0L
                downloader.task.totalBytes = 0L
                state = null
            } else {
                downloader.task.totalBytes = state.totalBytes
                downloader.task.downloadedBytes = state.downloadedBytes
            }
        }

        downloader.httpClient = HttpClient()
        downloader.task.status = 2
        reporter.reportStart()

        downloader.httpClient.configure(downloader.task)

        downloader.setEtag(downloader.httpClient.header("ETag"))

        // Dropping state here makes the resume branch below save a fresh entry.
        if (downloader.checkRemoteChanged(state)) state = null

        downloader.httpClient = CloseHelper.connect(downloader.httpClient, downloader.task)

        downloader.setResponseCode(downloader.httpClient.responseCode())

        if (!downloader.isLinkValid()) {
            reporter.reportMessage("Wrong link")
            downloader.task.status = 6
            return
        }

        downloader.prepareLength()

        // If the task carries no total, the response content length is used instead.
        downloader.length = downloader.task.totalBytes

        if (!downloader.resume) {
            downloader.hasPartialFile()
            downloader.task.downloadedBytes = 0L
        }

        if (downloader.length == 0L) {
            downloader.length = downloader.httpClient.contentLength()
            downloader.task.totalBytes = downloader.length
        }

        // An entry is saved only when resuming without a valid record, that is for a new download
        // or one invalidated above.
        if (downloader.resume && state == null) {
            downloader.saveEntry()
        }

        downloader.setStream(downloader.httpClient.stream())

        if (downloader.stream == null) {
            throw java.io.IOException("No response stream")
        }

        val buffer = ByteArray(4096)

        // If mkdirs fails no file is created here, and opening the RandomAccessFile below may then
        // throw, which the generic catch handles.
        if (!file.exists()) {
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                if (parentFile.mkdirs()) {
                    file.createNewFile()
                }
            } else {
                file.createNewFile()
            }
        }

        downloader.outputStream = RandomAccessFile(file, "rw")

        // Cancel or pause may have been requested while connecting, so both are checked before any
        // byte is written.
        if (downloader.task.status == 5) {
            downloader.hasPartialFile()
            downloader.task.reset()
            reporter.reportMessage("Cancelled")
            return
        }

        if (downloader.task.status == 3) {

            downloader.finish(downloader.outputStream)
            reporter.reportPaused()

            return

        }

        // Seeking to the saved count appends after the existing part; without resume, writing
        // starts at offset 0.
        if (downloader.resume && downloader.task.downloadedBytes != 0L) {
            downloader.outputStream!!.seek(downloader.task.downloadedBytes)
        }

        var read: Int

        while (downloader.stream!!.read(buffer, 0, 4096).also {
                read = it
            } != -1){

            // ✅ If cancelled (type 5), clear first then handle
            if (downloader.task.status == 5) {
                downloader.hasPartialFile()
                downloader.task.reset()
                reporter.reportMessage("Cancelled")
                return
            }

            if (downloader.task.status == 3) {

                downloader.finish(downloader.outputStream)
                reporter.reportPaused()

                return

            }

            // Covers cancellation of the calling scope, separately from the task's own job checked
            // next.
            if (!isActive) {
                downloader.hasPartialFile()
                downloader.task.reset()
                reporter.reportMessage("Cancelled")
                return
            }

            if (!downloader.task.job.isActive) {
                downloader.hasPartialFile()
                downloader.task.reset()
                reporter.reportMessage("Cancelled")
                return
            }

            downloader.outputStream!!.write(buffer, 0, read)

            downloader.task.downloadedBytes += read

            // Progress is persisted after every chunk, on the IO dispatcher.
            withContext(Dispatchers.IO) {
                downloader.saveProgress()
            }

            // Example: 512000 of 1024000 bytes gives 50; an unknown or zero length reports 0.
            reporter.reportProgress(
                if (downloader.length > 0L)
                    (downloader.task.downloadedBytes * 100 / downloader.length).toInt()
                else 0
            )
            
        }

        // A status set during the last chunk is only seen here, after read returns -1.
        if (downloader.task.status == 5) {
            downloader.hasPartialFile()
            downloader.task.reset()
            reporter.reportMessage("Cancelled")
            return
        }

        if (downloader.task.status == 3) {

            downloader.finish(downloader.outputStream)
            reporter.reportPaused()

            return

        }

        val targetPath = CloseHelper.buildTargetPath(downloader.task.dirPath, downloader.task.fileName)
        // downloader.path may be the renamed "2" path chosen above.
        CloseHelper.moveFile(downloader.path, targetPath)

        reporter.reportDone()

        downloader.task.status = 4

    }

    catch (e: CancellationException) {
        // Coroutine cancellation ends as status 6 here, unlike the cancel branches, which only
        // reset the task.
        downloader.hasPartialFile()
        downloader.task.reset()
        downloader.task.status = 6
        reporter.reportMessage(e.toString())

    }

    catch (e: Exception) {

        // With resume on, the partial file and counters are kept so a later run can continue.
        if (!downloader.resume){
            downloader.hasPartialFile() // ✅ Clear on error
            downloader.task.reset()
        }

        downloader.task.status = 6

        reporter.reportMessage(e.toString())

    }

    finally {
        downloader.closeSink(downloader.outputStream)
    }

}
