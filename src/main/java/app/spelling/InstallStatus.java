/*
 * Eight constants with no data; InstallStatusSwitchMapping maps their ordinals to case numbers
 * 1–8.
 */
package app.spelling;

public enum InstallStatus {
   READY,
   IN_PROGRESS,
   NOT_INSTALLED,
   CANCELED,
   FAILED,
   NEEDS_USER,
   NOT_PLAY_INSTALL,
   UNAVAILABLE;

}
