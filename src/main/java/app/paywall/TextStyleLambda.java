/*
 * Composable callback that redraws OnboardingScreensKt.AnimatedLogoBadge. It passes the captured
 * logo resource, label, palette, size and weight, along with the Composer it receives.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleLambda implements Function2 {

  public final int logoRes;
  public final String label;
  public final v0.s_2 palette;
  public final int size;
  public final float weight;
  public final int mask;
  public final int defaults;

  public TextStyleLambda(
      int logoRes, String label, v0.s_2 palette, int size, float weight, int mask, int defaults) {
    this.logoRes = logoRes;
    this.label = label;
    this.palette = palette;
    this.size = size;
    this.weight = weight;
    this.mask = mask;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object obj, Object obj3) {
    Composer composer = (Composer) obj;
    ((Integer) obj3).intValue();
    // mask is ORed with 1 before the call to j0.b_2.F; for example, 4 becomes 5. defaults goes
    // through unchanged as the last argument, and the received int is only unboxed.
    int i = j0.b_2.F(this.mask | 1);
    OnboardingScreensKt.AnimatedLogoBadge(
        this.logoRes, this.label, this.palette, this.size, this.weight, composer, i, this.defaults);
    return Unit.INSTANCE;
  }
}
