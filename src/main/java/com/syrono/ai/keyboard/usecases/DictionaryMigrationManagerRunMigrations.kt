/*
 * Copies entries from the keyboard's user dictionary into the prediction engine's user dictionary
 * while the migrated preference is false, then attempts a periodic Drive export. Entries without a
 * shortcut become suggestion words; entries with one become manual words.
 */
package com.syrono.ai.keyboard.usecases

import com.syrono.ai.keyboard.app.florisPreferenceModel

import co.syrono.keyboard.predictionengine.dictionary.UserDictionaryManager
import com.syrono.ai.keyboard.ime.dictionary.DictionaryManager

internal suspend fun DictionaryMigrationManager.runMigrations(
    dictionaryManager: DictionaryManager
) {
    val prefs by florisPreferenceModel()
    val userDictionaryManager = UserDictionaryManager.getInstance(context)

    if (!prefs.dictionary.migrated.get()) {
        // Loading comes first so the DAO can return entries; a null DAO skips copying.
        dictionaryManager.loadUserDictionariesIfNecessary()
        dictionaryManager.florisUserDictionaryDao()?.getAll()?.forEach {
            if (it.word.isEmpty()) return@forEach

            if (it.shortcut.isNullOrEmpty()) {
                userDictionaryManager.addSuggestionWord(it.word)
            } else {
                userDictionaryManager.addManualWord(it.word, it.shortcut)
            }
        }
    }

    // Export errors are swallowed, so this call never fails the migration.
    try {
        googleDriveBackupService.checkAndPerformPeriodicExport()
    } catch (_: Throwable) {}
}
