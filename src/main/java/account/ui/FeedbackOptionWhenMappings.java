/*
 * Maps each FeedbackOption ordinal to a 1-based switch label, so a switch over the enum becomes a
 * plain int switch; ordinals without a label stay 0.
 */
package account.ui;

public abstract class FeedbackOptionWhenMappings {

  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[FeedbackOption.values().length];
    // Each assignment is guarded on its own, so a missing constant leaves only its own slot at 0.
    try {
      mapping[FeedbackOption.IN_APP_RATING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[FeedbackOption.DELETE_DATA.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[FeedbackOption.LOGOUT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $EnumSwitchMapping$0 = mapping;
  }
}
