/*
 * Composable content for one plan option. It renders PaywallScreenKt.showPlanCard with a layout
 * weight of 1 and a click callback that wraps action in DismissCallback. The callback is kept in
 * the composer and rebuilt only when action changes. With $r8$classId 0, isEnabled is passed as is
 * and DismissCallback variant 18 is used; any other value passes !isEnabled and uses variant 17.
 */
package app.paywall;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.compose.DismissCallback;

public final class WeightedLambda implements Function2 {

  public final PlanOption content;
  public final boolean isEnabled;
  public final Function1 action;
  public final int $r8$classId;

  public WeightedLambda(
      PlanOption content, boolean isEnabled, Function1 action, int i) {
    super();
    this.$r8$classId = i;
    this.content = content;
    this.isEnabled = isEnabled;
    this.action = action;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int i = this.$r8$classId;
    Composer composer = (Composer) obj;
    int i2 = ((Integer) obj2).intValue();
    switch (i) {
      case 0:
        {
          // The low bits of the received int feed the skip decision. (i2 & 3) == 2 gives changed
          // false, so 2 yields false while 3 yields true. When composerImpl.P returns false,
          // composerImpl.S() runs instead of drawing the card.
          boolean changed = (i2 & 3) != 2;
          int i3 = i2 & 1;
          ComposerImpl composerImpl = (ComposerImpl) composer;
          if (composerImpl.P(i3, changed)) {
            boolean actionChanged = composerImpl.g(action);
            Object remembered = composerImpl.M();
            // A new callback is built when composerImpl.g reports that action differs, or when the
            // slot read through M equals j0.j_2.a. Otherwise the stored callback is reused, which
            // keeps its identity stable across recompositions.
            if (actionChanged || remembered == j0.j_2.a) {
              remembered = new DismissCallback(
                      18,
                      action);
              composerImpl.j0(remembered);
            }
            Function0 function0 = (Function0) remembered;
            // With the constant weight 1.0f this condition is always false, so the message is
            // never raised.
            if (!(1.0f > 0.0)) {
              J.a_2.a("invalid weight; must be greater than zero");
            }
            PaywallScreenKt.showPlanCard(
                content,
                isEnabled,
                function0,
                    new LayoutWeightElement(
                            1.0f,
                            true),
                composerImpl,
                0);
          } else {
            composerImpl.S();
          }
          return Unit.INSTANCE;
        }
      default:
        {
          boolean changed = (i2 & 3) != 2;
          int i4 = i2 & 1;
          ComposerImpl composerImpl2 = (ComposerImpl) composer;
          if (composerImpl2.P(i4, changed)) {
            // This branch inverts the flag, so isEnabled true reaches showPlanCard as false.
            boolean z = !isEnabled;
            boolean actionChanged2 = composerImpl2.g(action);
            Object remembered2 = composerImpl2.M();
            if (actionChanged2 || remembered2 == j0.j_2.a) {
              remembered2 = new DismissCallback(
                      17,
                      action);
              composerImpl2.j0(remembered2);
            }
            Function0 function02 = (Function0) remembered2;
            if (!(1.0f > 0.0)) {
              J.a_2.a("invalid weight; must be greater than zero");
            }
            PaywallScreenKt.showPlanCard(
                content,
                z,
                function02,
                    new LayoutWeightElement(
                            1.0f,
                            true),
                composerImpl2,
                0);
          } else {
            composerImpl2.S();
          }
          return Unit.INSTANCE;
        }
    }
  }
}
