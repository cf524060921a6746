/*
 * Composable callback that redraws a styled text block through PaywallScreenKt.showStyledText. It
 * passes the captured label, style, palette, content color and start index, along with the
 * Composer it is given.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentBlockInvoker implements Function2 {

  public final int count;
  public final long contentColor;
  public final String label;
  public final int mask;
  public final v0.s_2 palette;
  public final text.Q_2 style;
  public final int startIndex;

  public ContentBlockInvoker(
      String label,
      text.Q_2 style,
      v0.s_2 palette,
      long contentColor,
      int startIndex,
      int count,
      int mask) {
    super();
    this.label = label;
    this.style = style;
    this.palette = palette;
    this.contentColor = contentColor;
    this.startIndex = startIndex;
    this.count = count;
    this.mask = mask;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    // count is ORed with 1 before the call to j0.b_2.F, so bit 0 is always set in the value
    // passed; for example, count 6 becomes 7. The received int is only unboxed, and mask goes
    // through unchanged as the last argument.
    int i = j0.b_2.F(this.count | 1);
    PaywallScreenKt.showStyledText(
        this.label, this.style, this.palette, this.contentColor, this.startIndex, composer, i, this.mask);
    return Unit.INSTANCE;
  }
}
