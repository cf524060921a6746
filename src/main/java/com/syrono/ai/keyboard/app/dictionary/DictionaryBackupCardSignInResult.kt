/*
 * Wraps a sign-in ActivityResult as a suspend function that hands its intent data to the lazily
 * created DriveBackupManager.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.activity.result.ActivityResult
import app.backup.DriveBackupManager
import kotlinx.coroutines.CoroutineScope

class DictionaryBackupCardSignInResult(
    private val result: ActivityResult,
    private val googleDriveBackupService: Lazy<DriveBackupManager>
) : (suspend (CoroutineScope) -> Result<*>) {
    override suspend operator fun invoke(scope: CoroutineScope): Result<*> {
        // Reading value creates the manager on first use; its Result is returned unchanged.
        return googleDriveBackupService.value.handleSignInResult(result.data!!)
    }
}
