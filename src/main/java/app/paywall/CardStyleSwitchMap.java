/*
 * Maps each CardStyle ordinal to a fixed case number: FILLED 1, BELL 2, LOCK 3. An ordinal whose
 * constant is missing at run time stays 0 instead of failing class setup.
 */
package app.paywall;

public abstract class CardStyleSwitchMap {

  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[CardStyle.values().length];
    try {
      mapping[CardStyle.FILLED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[CardStyle.BELL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[CardStyle.LOCK.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
