/*
 * Returns the negated integer argument, and every variant gives the same result; for example, 5
 * becomes -5.
 */
package account.ui;

import kotlin.jvm.functions.Function1;

public final class NegateInt implements Function1 {

  public final int variant;

  public NegateInt(int variant) {
    this.variant = variant;
  }

  @Override
  public final Object invoke(Object value) {
    int intValue = (Integer) value;
    switch (this.variant) {
      case 0:
        // Integer.MIN_VALUE comes back unchanged, because its negation overflows.
        return -intValue;
      case 1:
        return -intValue;
      default:
        return -intValue;
    }
  }
}
