/*
 * Four arrays indexed by enum ordinal that turn a SyncState, OnboardingStep, StepState or
 * AutoSyncMode into a case number starting at 1, filled once when the class loads.
 */
package app.cloudsync;

import app.sync2.OnboardingStep;
import app.sync2.AutoSyncMode;
import app.sync2.StepState;

public abstract class StateSwitchMappings {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;
   public static final int[] $EnumSwitchMapping$3;

   static {
      // Case numbers follow this listing, not the SyncState declaration: SYNCED has ordinal 2 but
      // reads 4, and SYNCING, declared last, reads 1.
      int[] arr = new int[SyncState.values().length];
      arr[SyncState.SYNCING.ordinal()] = 1;
      arr[SyncState.CHOOSE.ordinal()] = 2;
      arr[SyncState.INTRO.ordinal()] = 3;
      arr[SyncState.SYNCED.ordinal()] = 4;
      $EnumSwitchMapping$0 = arr;
      // Here CLIPBOARD is 1 and DICTIONARY 2, the reverse of SettingsSwitchMapping, so each table
      // must be read with its own numbering.
      int[] categories = new int[OnboardingStep.values().length];
      categories[OnboardingStep.CLIPBOARD.ordinal()] = 1;
      categories[OnboardingStep.DICTIONARY.ordinal()] = 2;
      categories[OnboardingStep.THEMES.ordinal()] = 3;
      categories[OnboardingStep.SETTINGS.ordinal()] = 4;
      $EnumSwitchMapping$1 = categories;
      int[] statuses = new int[StepState.values().length];
      statuses[StepState.WAITING.ordinal()] = 1;
      statuses[StepState.RUNNING.ordinal()] = 2;
      statuses[StepState.DONE.ordinal()] = 3;
      statuses[StepState.FAILED.ordinal()] = 4;
      $EnumSwitchMapping$2 = statuses;
      int[] frequencies = new int[AutoSyncMode.values().length];
      // Only three frequencies are listed, so any other AutoSyncMode reads 0.
      frequencies[AutoSyncMode.OFF.ordinal()] = 1;
      frequencies[AutoSyncMode.DAILY.ordinal()] = 2;
      frequencies[AutoSyncMode.WEEKLY.ordinal()] = 3;
      $EnumSwitchMapping$3 = frequencies;
   }
}
