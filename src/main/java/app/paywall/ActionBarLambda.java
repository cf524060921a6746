/*
 * Composable callback that renders OnboardingScreensKt.PricingPlans with the Composer it receives.
 * It passes the captured pricing header, dark flag, three state flags and three callbacks. The int
 * it receives is only unboxed. The int it passes on is the result of j0.b_2.F(1).
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionBarLambda implements Function2 {

  public final boolean isDark;
  public final boolean isLoading;
  public final Function1 onPrimary;
  public final Function1 onSecondary;
  public final Function0 onDismiss;
  public final PaywallPricing header;
  public final boolean isEnabled;
  public final boolean isVisible;

  public ActionBarLambda(
      PaywallPricing header,
      boolean isDark,
      boolean isEnabled,
      Function1 onPrimary,
      Function1 onSecondary,
      boolean primaryEnabled,
      boolean secondaryVisible,
      Function0 onDismiss,
      int i) {
    super();
    // Arguments are stored by position. The isEnabled argument lands in isLoading, primaryEnabled
    // in isEnabled, and secondaryVisible in isVisible. PricingPlans receives them in that field
    // order.
    this.header = header;
    this.isDark = isDark;
    this.isLoading = isEnabled;
    this.onPrimary = onPrimary;
    this.onSecondary = onSecondary;
    this.isEnabled = primaryEnabled;
    this.isVisible = secondaryVisible;
    this.onDismiss = onDismiss;
  }

  @Override
  public final Object invoke(Object obj, Object obj3) {
    Composer composer = (Composer) obj;
    ((Integer) obj3).intValue();
    int i = j0.b_2.F(1);
    OnboardingScreensKt.PricingPlans(header, isDark, isLoading, onPrimary, onSecondary, isEnabled, isVisible, onDismiss, composer, i);
    return Unit.INSTANCE;
  }
}
