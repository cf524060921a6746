package app.cloudsync;

import app.sync2.SyncCategory;
import app.sync2.SyncFrequency;
import app.sync2.SyncTaskStatus;

public abstract class StateSwitchMappings {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;
   public static final int[] $EnumSwitchMapping$3;

   static {
      // Each array is indexed by ordinal and holds a case number starting at 1. Ordinals that are
      // not assigned stay 0.
      int[] arr = new int[SyncState.values().length];
      // SYNCING is case 1 and INTRO is case 3, so these numbers do not follow declaration order.
      arr[SyncState.SYNCING.ordinal()] = 1;
      arr[SyncState.CHOOSE.ordinal()] = 2;
      arr[SyncState.INTRO.ordinal()] = 3;
      arr[SyncState.SYNCED.ordinal()] = 4;
      $EnumSwitchMapping$0 = arr;
      int[] categories = new int[SyncCategory.values().length];
      // This numbering differs from SettingsSwitchMapping, where DICTIONARY is 1 and CLIPBOARD is
      // 2.
      categories[SyncCategory.CLIPBOARD.ordinal()] = 1;
      categories[SyncCategory.DICTIONARY.ordinal()] = 2;
      categories[SyncCategory.THEMES.ordinal()] = 3;
      categories[SyncCategory.SETTINGS.ordinal()] = 4;
      $EnumSwitchMapping$1 = categories;
      int[] statuses = new int[SyncTaskStatus.values().length];
      statuses[SyncTaskStatus.WAITING.ordinal()] = 1;
      statuses[SyncTaskStatus.RUNNING.ordinal()] = 2;
      statuses[SyncTaskStatus.DONE.ordinal()] = 3;
      statuses[SyncTaskStatus.FAILED.ordinal()] = 4;
      $EnumSwitchMapping$2 = statuses;
      int[] frequencies = new int[SyncFrequency.values().length];
      // Only three frequencies are listed, so any other SyncFrequency reads 0.
      frequencies[SyncFrequency.OFF.ordinal()] = 1;
      frequencies[SyncFrequency.DAILY.ordinal()] = 2;
      frequencies[SyncFrequency.WEEKLY.ordinal()] = 3;
      $EnumSwitchMapping$3 = frequencies;
   }
}
