/*
 * Runs one of several survey button actions, chosen by variant, combining a caller callback with a
 * lazily resolved dependency. The Lazy holds an OnboardingPrefs for variant 0 and a
 * KeyInputController otherwise. The variant and the Lazy must therefore be paired, or the cast
 * throws.
 */
package survey;

import app.analytics2.AnalyticsFacade;
import app.currency.KeyInputController;
import app.signin.OnboardingPrefs;

import functions.Function0;

import overlay.InputMode;

import kotlin.Lazy;
import kotlin.Unit;

public final class SurveyCtaAction implements Function0 {
    public final int variant;
    public final Function0 callback;
    /**
     * Resolved only inside the branch that needs it. In variants 2 and above it is not touched
     * while callback is non-null.
     */
    public final Lazy lazyValue;

    public SurveyCtaAction(Function0 function0, Lazy lazy, int i) {
        this.variant = i;
        this.callback = function0;
        this.lazyValue = lazy;
    }

    @Override // functions.Function0
    public Object invoke() {
        Unit unit;
        switch (this.variant) {
            // Variant 0 logs the CTA event, marks onboarding done, then calls callback, which must
            // not be null here.
            case 0:
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.trackEvent("survey_profile_cta_clicked", null);
                ((OnboardingPrefs) this.lazyValue.getValue()).markOnboardingCompleted();
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                ((KeyInputController) this.lazyValue.getValue()).getActiveState().setValue(InputMode.TEXT);
                return Unit.INSTANCE;
            // Variants 2 and above treat callback as optional. A non-null callback runs on its
            // own, while a null one falls back to switching the input mode to TEXT.
            case 2:
                Function0 function0 = this.callback;
                if (function0 != null) {
                    function0.invoke();
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                if (unit == null) {
                    ((KeyInputController) this.lazyValue.getValue()).getActiveState().setValue(InputMode.TEXT);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                Function0 function02 = this.callback;
                if (function02 != null) {
                    function02.invoke();
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                if (unit == null) {
                    ((KeyInputController) this.lazyValue.getValue()).getActiveState().setValue(InputMode.TEXT);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
