/*
 * Maps LoadState ordinals to case numbers: READY 1, UNAVAILABLE 2, LOADING 3. This order differs
 * from declaration order, and any slot left unset reads 0.
 */
package app.paywall;

public abstract class LoadStateSwitchMap {

  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[LoadState.values().length];
    try {
      mapping[LoadState.READY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[LoadState.UNAVAILABLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[LoadState.LOADING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
