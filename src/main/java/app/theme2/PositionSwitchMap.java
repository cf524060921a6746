/*
 * Fills a table indexed by CornerPosition ordinal, giving TOP_START 1, TOP_END 2, BOTTOM_END 3 and
 * BOTTOM_START 4. TextFieldValueUpdater reads it to choose a target.
 */
package app.theme2;

public abstract class PositionSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[CornerPosition.values().length];

      // Each entry is set in its own try block, so if a constant is missing at run time its slot
      // stays 0 and the other slots are still filled.
      try {
         mapping[CornerPosition.TOP_START.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         mapping[CornerPosition.TOP_END.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         mapping[CornerPosition.BOTTOM_END.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         mapping[CornerPosition.BOTTOM_START.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      $EnumSwitchMapping$0 = mapping;
   }
}
