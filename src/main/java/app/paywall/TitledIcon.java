package app.paywall;

/**
 * Immutable holder pairing an icon with a long tint and an int title.
 */
public final class TitledIcon {

  private final long tint;
  private final int title;
  private final I0.f_2 icon;

  public TitledIcon(I0.f_2 icon, long tint, int title) {
    this.icon = icon;
    this.tint = tint;
    this.title = title;
  }

  public final I0.f_2 getIcon() {
    return icon;
  }

  public final long getTint() {
    return tint;
  }

  public final int getTitle() {
    return title;
  }
}
