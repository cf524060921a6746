/*
 * Three constants, KEEP_WATCHING, INSTALL and REPORT, with no fields or methods.
 */
package app.spelling;

public enum WatchAction {
   KEEP_WATCHING,
   INSTALL,
   REPORT;

}
