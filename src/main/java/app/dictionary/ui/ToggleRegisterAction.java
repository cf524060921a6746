/*
 * Bundles three state holders into a no-argument action whose variant picks the behavior. Variants
 * 0 to 2 call onSearchToggled, 3 flips a flag and sends an analytics event, and 4 or any other
 * value calls updateFilterState.
 */
package app.dictionary.ui;

import app.analytics2.AnalyticsFacade;
import app.clipboard2.ScreenUtils;
import app.compose.util.AppHelpers;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleRegisterAction implements Function0 {
    public final int variant;
    public final j0.W_2 firstState;
    public final j0.W_2 secondState;
    public final j0.W_2 thirdState;

    public ToggleRegisterAction(j0.W_2 mutableState, j0.W_2 mutableState2, j0.W_2 mutableState3, int i) {
        // Any int is accepted, and values other than 0 to 3 behave like 4.
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                AppHelpers.onSearchToggled(firstState, secondState, thirdState);
                return Unit.INSTANCE;

            case 1:
                AppHelpers.onSearchToggled(firstState, secondState, thirdState);
                return Unit.INSTANCE;

            case 2:
                AppHelpers.onSearchToggled(firstState, secondState, thirdState);
                return Unit.INSTANCE;

            case 3: {
                // Variant 3 inverts the first state, clears the second to null and sets the third
                // to false.
                j0.W_2 registerState = firstState;
                registerState.setValue(!(Boolean) registerState.getValue());
                secondState.setValue(null);
                Boolean bool = Boolean.FALSE;
                thirdState.setValue(bool);
                // The value is read after the flip, so the sign_in_or_up_clicked event carries the
                // new state under is_for_register. For example, false becomes true and the event
                // sends true.
                Boolean value = (Boolean) registerState.getValue();
                Map map = Kb.C_2.Y(new Pair("is_for_register", value));
                AnalyticsFacade.trackEvent("sign_in_or_up_clicked", map);
                return Unit.INSTANCE;
            }

            case 4:
                ScreenUtils.updateFilterState(firstState, secondState, thirdState);
                return Unit.INSTANCE;

            default:
                ScreenUtils.updateFilterState(firstState, secondState, thirdState);
                return Unit.INSTANCE;
        }
    }
}
