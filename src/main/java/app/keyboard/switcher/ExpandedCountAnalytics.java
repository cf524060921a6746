/*
 * A Function0 whose behaviour is chosen by mode. Mode 0 sends the keyboard_switcher_other_expanded
 * event with the item count. Any other mode returns items unchanged. KeyboardSwitcherContent
 * builds it in mode 0 as the onDismiss callback.
 */
package app.keyboard.switcher;

import kotlin.Pair;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import app.analytics2.AnalyticsFacade;

import java.util.List;

import java.util.Map;

public final class ExpandedCountAnalytics implements Function0 {
    public final int mode;
    public final Object items;

    public ExpandedCountAnalytics(Object items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                // In mode 0, items must be a List, or the cast throws ClassCastException; for
                // example, three items report count 3.
                Integer count = ((List) this.items).size();
                Map properties = MapsKt.mapOf(new Pair("count", count));

                analyticsFacade.trackEvent("keyboard_switcher_other_expanded", properties);
                return Unit.INSTANCE;
            default:
                return this.items;
        }
    }
}
