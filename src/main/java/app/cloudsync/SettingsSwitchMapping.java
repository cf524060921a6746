package app.cloudsync;

import app.sync2.SyncCategory;

public abstract class SettingsSwitchMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Case numbers run 1 to 4 in the listed order, and any other SyncCategory ordinal reads 0.
      int[] arr = new int[SyncCategory.values().length];
      arr[SyncCategory.DICTIONARY.ordinal()] = 1;
      arr[SyncCategory.CLIPBOARD.ordinal()] = 2;
      arr[SyncCategory.THEMES.ordinal()] = 3;
      arr[SyncCategory.SETTINGS.ordinal()] = 4;
      $EnumSwitchMapping$0 = arr;
   }
}
