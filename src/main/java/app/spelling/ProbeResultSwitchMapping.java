/*
 * Table from ProbeResult ordinal to case number, built once at class load: SKIP 1, MISSING 2, OPEN
 * 3. Unlisted ordinals stay 0, and a NoSuchFieldError for a missing constant is ignored.
 */
package app.spelling;

public abstract class ProbeResultSwitchMapping {

   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[ProbeResult.values().length];
      try {
         mapping[ProbeResult.SKIP.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[ProbeResult.MISSING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[ProbeResult.OPEN.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
