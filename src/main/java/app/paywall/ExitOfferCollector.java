package app.paywall;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.FlowCollector;

import app.analytics2.AnalyticsFacade;

/** Logs how the exit offer sheet was closed once it becomes hidden, unless it was accepted. */
public final class ExitOfferCollector implements FlowCollector {

  final MutableState $isExitOfferOpen$delegate;
  final MutableState $exitOfferCloseReason$delegate;

  public ExitOfferCollector(
      MutableState mutableState, MutableState mutableState2) {
    super();
    this.$isExitOfferOpen$delegate = mutableState;
    this.$exitOfferCloseReason$delegate = mutableState2;
  }

  @Override
  public final Object emit(Object obj, Continuation continuation) {
    // Acts only on a change to Hidden while the offer is marked open. Clearing the flag first
    // means repeated Hidden emissions log at most once.
    if (((androidx.compose.material3.SheetValue) obj) == androidx.compose.material3.SheetValue.Hidden) {
      State state = $isExitOfferOpen$delegate;
      if (((Boolean) state.getValue())) {
        $isExitOfferOpen$delegate.setValue(Boolean.FALSE);
        String str = (String) $exitOfferCloseReason$delegate.getValue();
        // A missing reason is treated as a close by swipe or back.
        if (str == null) {
          str = "swipe_or_back";
        }
        // The reason is cleared so the next opening starts with none recorded.
        $exitOfferCloseReason$delegate.setValue(null);
        // Accepted closes are not logged as dismissals.
        if (!str.equals("accepted")) {
          AnalyticsFacade.INSTANCE.trackEvent("offer_bottom_sheet_dismissed", java.util.Collections.singletonMap("how", str));
        }
      }
    }
    return Unit.INSTANCE;
  }
}
