/*
 * Maps the InstallStep constants INSTALL, FETCH, WAIT and BUCKET by ordinal to case numbers 1 to
 * 4. Other constants keep 0, and a constant missing at runtime is skipped through the caught
 * NoSuchFieldError.
 */
package app.spelling;

// Ordinal table for switches over InstallStep
public abstract class StepSwitchMappings {
   public static final int[] $EnumSwitchMapping$0 = new int[InstallStep.values().length];

   static {
      try {
         $EnumSwitchMapping$0[InstallStep.INSTALL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[InstallStep.FETCH.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[InstallStep.WAIT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $EnumSwitchMapping$0[InstallStep.BUCKET.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
