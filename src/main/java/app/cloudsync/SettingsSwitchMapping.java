package app.cloudsync;

import app.sync2.OnboardingStep;

public abstract class SettingsSwitchMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Case numbers run 1 to 4 in the listed order, and any other OnboardingStep ordinal reads 0.
      int[] arr = new int[OnboardingStep.values().length];
      arr[OnboardingStep.DICTIONARY.ordinal()] = 1;
      arr[OnboardingStep.CLIPBOARD.ordinal()] = 2;
      arr[OnboardingStep.THEMES.ordinal()] = 3;
      arr[OnboardingStep.SETTINGS.ordinal()] = 4;
      $EnumSwitchMapping$0 = arr;
   }
}
