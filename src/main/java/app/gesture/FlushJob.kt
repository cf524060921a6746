/*
 * Flushing here only asks the uploader to refresh its remote flag.
 */
package app.gesture

suspend fun flushJob(uploader: GlideTraceUploader) {
    uploader.refreshRemoteFlag()
}
