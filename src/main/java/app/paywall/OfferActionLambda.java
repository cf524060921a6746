/*
 * Click handler that steps through keyboard setup before leaving onboarding. While isSubscribed is
 * false it calls onEnableKeyboardClick. Once that is true but isVerified is false, it calls
 * onSelectKeyboardClick. When both are true it resolves the start destination with the nav
 * controller, the context and the lazy onComplete value.
 */
package app.paywall;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OfferActionLambda implements Function0 {

  public final Context context;
  public final MutableState isSubscribed;
  public final MutableState isVerified;
  public final L3.o_2 navController;
  public final Lazy onComplete;
  public final int $r8$classId;

  public OfferActionLambda(
      Context context,
      MutableState mutableState,
      MutableState mutableState2,
      L3.o_2 navController,
      Lazy lazy,
      int i) {
    super();
    // Stored as given, but both switch branches below run identical code, so the value does not
    // change behaviour.
    this.$r8$classId = i;
    this.context = context;
    this.isSubscribed = mutableState;
    this.isVerified = mutableState2;
    this.navController = navController;
    this.onComplete = lazy;
  }

  @Override
  public final Object invoke() {
    switch (this.$r8$classId) {
      case 0:
        {
          Context context = this.context;
          State verified = this.isVerified;
          // Checks run in order: the select step is reached only after isSubscribed is true, and
          // navigation only after both states are true. Both states are read as Boolean, so each
          // must hold a non-null Boolean.
          if (!((Boolean) isSubscribed.getValue())) {
            OnboardingScreensKt.onEnableKeyboardClick(context);
          } else if (!((Boolean) verified.getValue())) {
            OnboardingScreensKt.onSelectKeyboardClick(context);
          } else {
            OnboardingScreensKt.resolveStartDestination(
                navController, context, onComplete);
          }
          return Unit.INSTANCE;
        }
      default:
        {
          Context context = this.context;
          State verified = this.isVerified;
          if (!((Boolean) isSubscribed.getValue())) {
            OnboardingScreensKt.onEnableKeyboardClick(context);
          } else if (!((Boolean) verified.getValue())) {
            OnboardingScreensKt.onSelectKeyboardClick(context);
          } else {
            OnboardingScreensKt.resolveStartDestination(
                navController, context, onComplete);
          }
          return Unit.INSTANCE;
        }
    }
  }
}
