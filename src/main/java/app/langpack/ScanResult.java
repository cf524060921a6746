/*
 * Immutable result holding count, badFiles and at. The constructor takes them in that order,
 * although at is declared first.
 */
package app.langpack;

public final class ScanResult {
  private final long at;
  private final int count;
  private final int badFiles;

  public ScanResult(int count, int badFiles, long at) {
    this.at = at;
    this.count = count;
    this.badFiles = badFiles;
  }

  public final long getAt() {
    return this.at;
  }

  public final int getBadFiles() {
    return this.badFiles;
  }

  public final int getCount() {
    return this.count;
  }
}
