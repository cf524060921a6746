/*
 * Four constants, INSTALL, FETCH, WAIT and BUCKET, with no fields or methods.
 */
package app.spelling;

public enum InstallPhase {
   INSTALL,
   FETCH,
   WAIT,
   BUCKET;


}
