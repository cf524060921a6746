/*
 * No-argument factory whose variant decides the result. It can return a fresh snapshot state with
 * an initial value for a profile-screen field, a plain read returning Unit, or Unit after logging
 * a profile-screen view event.
 */
package account.ui;

import app.analytics2.AnalyticsFacade;
import reflect.DelegatedPropertyArray;
import runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenEventAction implements Function0 {

  public final int variant;

  public ScreenEventAction(int i) {
    this.variant = i;
  }

  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    switch (this.variant) {
      case 0: {
        // Only reads the delegated-properties array, which forces ProfileScreenKt to initialize,
        // and then returns Unit.
        DelegatedPropertyArray[] properties = ProfileScreenKt.$$delegatedProperties;
        return unit;
      }
      case 1:
        return SnapshotStateKt.createState("");
      case 2:
        return SnapshotStateKt.createState("");
      case 3:
        return SnapshotStateKt.createState(-1);
      case 4:
        return SnapshotStateKt.createState(Boolean.FALSE);
      case 5:
        // Each call creates a new state, here starting at IN_APP_RATING; callers that need one
        // shared state must keep the result.
        return SnapshotStateKt.createState(account.ui.FeedbackOption.IN_APP_RATING);
      default: {
        AnalyticsFacade facade = AnalyticsFacade.INSTANCE;
        facade.getClass();
        AnalyticsFacade.trackEvent("viewed_profile_screen", null);
        return unit;
      }
    }
  }
}
