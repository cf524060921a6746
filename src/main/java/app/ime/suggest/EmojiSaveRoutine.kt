/*
 * Migrates one scheduled emoji item into the prefs obtained from the given delegate via getPrefs.
 */
package app.ime.suggest

import emoji.EmojiMigrator
import app.emoji.ScheduledItem
import storage.PrefsDelegate

internal class EmojiSaveRoutine(private val emoji: ScheduledItem, private val prefsDelegate: PrefsDelegate) {
    suspend fun invoke() {
        EmojiMigrator.migrate(getPrefs(prefsDelegate), emoji)
    }
}
