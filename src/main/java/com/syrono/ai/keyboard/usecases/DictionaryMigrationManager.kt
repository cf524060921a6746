/*
 * Holds the app context and lazily creates one Drive backup service from it.
 */
package com.syrono.ai.keyboard.usecases

import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.GoogleDriveBackupService

class DictionaryMigrationManager(val context: App) {
    internal val googleDriveBackupService by lazy { GoogleDriveBackupService(context) }
}
