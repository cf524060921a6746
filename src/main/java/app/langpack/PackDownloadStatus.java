/*
 * Five pack download states, which entries lists in declaration order starting with QUEUED.
 */
package app.langpack;


public enum PackDownloadStatus {
  QUEUED,
  DOWNLOADING,
  INSTALLED,
  FAILED,
  NO_PACK;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
