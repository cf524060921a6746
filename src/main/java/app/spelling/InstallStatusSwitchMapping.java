/*
 * Fills, once at class load, a table indexed by InstallStatus ordinal that gives case numbers 1–8
 * in declaration order, READY through UNAVAILABLE. The array has one slot per constant, so any
 * constant not listed here stays 0.
 */
package app.spelling;

public abstract class InstallStatusSwitchMapping {

   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[InstallStatus.values().length];
      // Each entry sits in its own try, so a NoSuchFieldError for one absent constant skips only
      // that entry.
      try {
         mapping[InstallStatus.READY.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InstallStatus.IN_PROGRESS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InstallStatus.NOT_INSTALLED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InstallStatus.CANCELED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InstallStatus.FAILED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InstallStatus.NEEDS_USER.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InstallStatus.NOT_PLAY_INSTALL.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InstallStatus.UNAVAILABLE.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
