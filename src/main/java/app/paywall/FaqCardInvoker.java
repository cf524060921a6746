/*
 * Composable callback that draws the payment help card through
 * PaymentSupportUi.showPaymentHelpCard. It forwards the captured title, subtitle, three flags and
 * three callbacks with the Composer it is given.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FaqCardInvoker implements Function2 {

  public final Function0 onDismiss;
  public final Function0 onPrimary;
  public final Function0 onSecondary;
  public final boolean isEnabled;
  public final boolean isSelected;
  public final boolean isVisible;
  public final String title;
  public final String subtitle;

  public FaqCardInvoker(
      String title,
      String subtitle,
      boolean isEnabled,
      boolean primaryEnabled,
      boolean secondaryVisible,
      Function0 onPrimary,
      Function0 onSecondary,
      Function0 onDismiss,
      int i) {
    // Arguments are stored by position: primaryEnabled goes to isSelected and secondaryVisible to
    // isVisible. This is the order in which they reach showPaymentHelpCard. The trailing
    // constructor int is not kept.
    this.title = title;
    this.subtitle = subtitle;
    this.isEnabled = isEnabled;
    this.isSelected = primaryEnabled;
    this.isVisible = secondaryVisible;
    this.onPrimary = onPrimary;
    this.onSecondary = onSecondary;
    this.onDismiss = onDismiss;
  }

  @Override
  public final Object invoke(Object obj, Object composer2) {
    Composer composer = (Composer) obj;
    ((Integer) composer2).intValue();
    // The received int is only unboxed; the last argument comes from j0.b_2.F(1) instead.
    int i = j0.b_2.F(1);
    PaymentSupportUi.showPaymentHelpCard(this.title, this.subtitle, this.isEnabled, this.isSelected, this.isVisible, this.onPrimary, this.onSecondary, this.onDismiss, composer, i);
    return Unit.INSTANCE;
  }
}
