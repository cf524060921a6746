/*
 * Immutable holder that pairs a vector icon with a long tint and an int title. All three are set
 * once in the constructor and read through getters.
 */
package app.paywall;

public final class TitledIcon {

  private final long tint;
  private final int title;
  private final androidx.compose.ui.graphics.vector.ImageVector icon;

  public TitledIcon(androidx.compose.ui.graphics.vector.ImageVector icon, long tint, int title) {
    this.icon = icon;
    this.tint = tint;
    this.title = title;
  }

  public final androidx.compose.ui.graphics.vector.ImageVector getIcon() {
    return icon;
  }

  public final long getTint() {
    return tint;
  }

  public final int getTitle() {
    return title;
  }
}
