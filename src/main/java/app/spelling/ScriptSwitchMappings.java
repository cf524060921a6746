/*
 * Maps the LATIN, COMMON and INHERITED scripts by ordinal to case numbers 1, 2 and 3. All other
 * scripts keep 0, and a constant missing at runtime is skipped.
 */
package app.spelling;

// Ordinal table for switches over Character.UnicodeScript
public abstract class ScriptSwitchMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[Character.UnicodeScript.values().length];

   static {
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.LATIN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.COMMON.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[Character.UnicodeScript.INHERITED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
