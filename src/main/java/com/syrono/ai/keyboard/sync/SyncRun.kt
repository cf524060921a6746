/*
 * Declares Drive download failures: the returned file isn't the app's own, or it can't be read,
 * which keeps the underlying error as cause.
 */
package com.syrono.ai.keyboard.sync

class SyncRun {
    class NotOurFileException(name: String) : Exception("Download of $name did not return our file")
    class UnreadableFileException(name: String, e: Throwable) :
        Exception(name + " on Drive was saved by a different version of Quillboard. Update the app and try again.", e)
}
