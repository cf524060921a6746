/*
 * Table from AutocorrectLevel ordinal to case number, filled once at class load: AGGRESSIVE 1,
 * CONSERVATIVE 2, NORMAL 3. Other ordinals stay 0, and a constant absent at run time is skipped.
 */
package app.spelling;

import app.autocorrect.AutocorrectLevel;

public abstract class RunModeSwitchMapping {

   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[AutocorrectLevel.values().length];
      try {
         mapping[AutocorrectLevel.AGGRESSIVE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AutocorrectLevel.CONSERVATIVE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AutocorrectLevel.NORMAL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
