/*
 * Declared order INTRO, CHOOSE, SYNCED, SYNCING sets the ordinals that StateSwitchMappings
 * indexes.
 */
package app.cloudsync;

public enum SyncState {
   INTRO,
   CHOOSE,
   SYNCED,
   SYNCING;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
