/*
 * Watches a bottom sheet's state flow and reacts to each Hidden value while the exit offer is
 * marked open. It clears the open flag, takes the stored close reason and reports it to analytics.
 * Both MutableState objects are shared with whatever sets them: a reason stored before the sheet
 * hides is read here and then reset to null.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.FlowCollector;

import app.analytics2.AnalyticsFacade;

/** Logs how the exit offer sheet was closed once it becomes hidden, unless it was accepted. */
public final class ExitOfferCollector implements FlowCollector {

  final MutableState isExitOfferOpen;
  final MutableState exitOfferCloseReason;

  public ExitOfferCollector(
      MutableState isExitOfferOpen, MutableState exitOfferCloseReason) {
    super();
    this.isExitOfferOpen = isExitOfferOpen;
    this.exitOfferCloseReason = exitOfferCloseReason;
  }

  @Override
  public final Object emit(Object sheetValue, Continuation continuation) {
    if (((androidx.compose.material3.SheetValue) sheetValue) == androidx.compose.material3.SheetValue.Hidden) {
      // Checking the flag first means repeated Hidden emissions log at most once per opening.
      // Other sheet values are ignored.
      if (((Boolean) isExitOfferOpen.getValue())) {
        isExitOfferOpen.setValue(Boolean.FALSE);
        String closeReason = (String) exitOfferCloseReason.getValue();
        if (closeReason == null) {
          // With no stored reason, the close is reported as a swipe or back press.
          closeReason = "swipe_or_back";
        }
        // Reset before logging, so the next opening does not inherit a stale reason.
        exitOfferCloseReason.setValue(null);
        if (!closeReason.equals("accepted")) {
          AnalyticsFacade.INSTANCE.trackEvent("offer_bottom_sheet_dismissed", java.util.Collections.singletonMap("how", closeReason));
        }
      }
    }
    return Unit.INSTANCE;
  }
}
