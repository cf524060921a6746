/*
 * Suspends until the shared backup mutex is acquired, then sets the caller's flag to show the lock
 * is held.
 */
package app.backup

import kotlin.jvm.internal.Ref

    internal class LockAfterDelayCoroutine(private val locked: Ref.BooleanRef) {
        suspend fun run() {
            DriveBackupManager.backupMutex.lock()
            locked.element = true
        }
    }
