/*
 * Starts a manual dictionary backup: it marks loading, clears the old message and logs an
 * analytics event right away, then launches runBackup in the given scope with the shared states
 * cast to concrete types.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a manual dictionary backup in [scope].
 */
@Suppress("UNCHECKED_CAST")
fun performBackup(
    scope: CoroutineScope,
    isBackupLoading: MutableState<Boolean>,
    message: MutableState<String?>,
    onBackupCompleted: () -> Any?,
    googleDriveBackupService: Lazy<DriveBackupManager>,
    messageType: MutableState<*>,
    backupStatus: MutableState<*>,
    localAutoBackupEnabled: MutableState<*>,
): Job {
    // Set before launching, so the loading state shows before the coroutine first runs.
    isBackupLoading.value = true
    message.value = null

    // Track backup initiation
    Analytics.track("dictionary_backup_initiated", mapOf("source" to "backup_card"))

    // These casts are unchecked, so a state holding another value type is not caught here.
    val backupTask: suspend CoroutineScope.() -> Unit = {
        runBackup(
            scope,
            { onBackupCompleted() },
            googleDriveBackupService,
            isBackupLoading,
            message,
            messageType as MutableState<String?>,
            backupStatus as MutableState<BackupStatus?>,
            localAutoBackupEnabled as MutableState<Boolean?>
        )
    }
    // The returned Job lets the caller cancel or await the backup.
    return scope.launch(block = backupTask)
}
