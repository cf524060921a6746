/*
 * Composable callback whose $r8$classId picks the widget: 0 draws OnboardingScreensKt.TrialButton,
 * and any other value draws LoginScreenKt.SignInSignUpSwitch. Both receive j0.b_2.F(7), the
 * captured onToggle callback, the Composer, the palette and the isSignUp flag, in that order.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.signin2.LoginScreenKt;

public final class ToggleButtonLambda implements Function2 {

  public final boolean isSignUp;
  public final Function0 onToggle;
  public final int $r8$classId;
  public final v0.s_2 palette;

  public ToggleButtonLambda(
      v0.s_2 palette, boolean isSignUp, Function0 onToggle, int i, int i2) {
    // Only the fifth argument sets $r8$classId; the fourth int is not kept.
    this.$r8$classId = i2;
    this.palette = palette;
    this.isSignUp = isSignUp;
    this.onToggle = onToggle;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    int i = this.$r8$classId;
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    switch (i) {
      case 0:
        int i2 = j0.b_2.F(7);
        OnboardingScreensKt.TrialButton(
            i2, this.onToggle, composer, this.palette, this.isSignUp);
        return Unit.INSTANCE;
      default:
        int i3 = j0.b_2.F(7);
        LoginScreenKt.SignInSignUpSwitch(
            i3, this.onToggle, composer, this.palette, this.isSignUp);
        return Unit.INSTANCE;
    }
  }
}
