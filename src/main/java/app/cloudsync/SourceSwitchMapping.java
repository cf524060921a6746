/*
 * Array indexed by SourceType ordinal that numbers DICTIONARY 1, CLIPBOARD 2 and THEMES 3, sized
 * from values() so every constant has a slot.
 */
package app.cloudsync;

public abstract class SourceSwitchMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] arr = new int[SourceType.values().length];
      arr[SourceType.DICTIONARY.ordinal()] = 1;
      arr[SourceType.CLIPBOARD.ordinal()] = 2;
      arr[SourceType.THEMES.ordinal()] = 3;
      $EnumSwitchMapping$0 = arr;
   }
}
