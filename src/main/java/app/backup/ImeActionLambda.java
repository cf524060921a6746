/*
 * Packs eight composable callbacks for the input method service into one Function2, picked by
 * variant. Variants 0, 2 and 3 form a chain. Each one wraps the next variant (2, then 3, then 4)
 * in a composable lambda and hands it to a wrapper: first the animated suggestion panel, then a
 * provider built from the input feedback controller, then the keyboard theme. Variant 4 therefore
 * composes the keyboard content innermost. Variants 1, 5, 6 and 7 each call one service composable
 * directly.
 */
package app.backup;

import app.currency.AnimatedSuggestionPanel;
import app.feedback.InputFeedbackLocals;
import app.theme3.KeyboardTheme;
import com.syrono.ai.keyboard.FlorisImeService;
import j0.Composer;
import j0.ComposerImpl;
import Jb.Unit;
import Wb.Function2;

public final class ImeActionLambda implements Function2 {
    /**
     * Selects the branch that invoke runs. Values 0 to 6 have their own case, and every other
     * value falls to the default.
     */
    public final int variant;
    public final FlorisImeService service;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                AppCompanion appCompanion = FlorisImeService.Companion;
                // The first argument to P is bit 0 of the Integer flags, and the second is true
                // when bits 0 and 1 together are not 2. When P returns false, S is called instead
                // and nothing is wrapped.
                if (((ComposerImpl) composer).P(intValue & 1, (intValue & 3) != 2)) {
                    // The nested callback is variant 2 with the same service, so a variant 0
                    // callback always leads on to variants 2, 3 and 4.
                    AnimatedSuggestionPanel.wrap(r0.d_2.e(730839474, new ImeActionLambda(this.service, 2), (ComposerImpl) composer), (ComposerImpl) composer, 6);
                } else {
                    ((ComposerImpl) composer).S();
                }
                return unit;
            case 1:
                ((Integer) obj2).getClass();
                AppCompanion appCompanion2 = FlorisImeService.Companion;
                // The Integer is only checked for null via getClass, and its value is unused. The
                // composable receives the result of F(1) instead.
                this.service.composeScreenSizeHost((Composer) obj, j0.b_2.F(1));
                return unit;
            case 2:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                AppCompanion appCompanion3 = FlorisImeService.Companion;
                if (((ComposerImpl) composer2).P(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Passes the result of the local input feedback controller's a, applied to the
                    // service's controller, to b_2.a together with a lambda for variant 3. The
                    // content nested below is composed inside that call.
                    j0.b_2.a(InputFeedbackLocals.getLocalInputFeedbackController().a(this.service.getInputFeedbackController()), r0.d_2.e(232963314, new ImeActionLambda(this.service, 3), (ComposerImpl) composer2), (ComposerImpl) composer2, 56);
                } else {
                    ((ComposerImpl) composer2).S();
                }
                return unit;
            case 3:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                AppCompanion appCompanion4 = FlorisImeService.Companion;
                if (((ComposerImpl) composer3).P(intValue3 & 1, (intValue3 & 3) != 2)) {
                    KeyboardTheme.wrap(r0.d_2.e(1675181724, new ImeActionLambda(this.service, 4), (ComposerImpl) composer3), (ComposerImpl) composer3, 6);
                } else {
                    ((ComposerImpl) composer3).S();
                }
                return unit;
            case 4:
                // Unlike the other direct calls, this one forwards the raw Integer to the
                // service's static method.
                FlorisImeService.composeKeyboardContent(this.service, (Composer) obj, (Integer) obj2);
                return unit;
            case 5:
                ((Integer) obj2).getClass();
                AppCompanion appCompanion5 = FlorisImeService.Companion;
                this.service.composeMainContent((Composer) obj, j0.b_2.F(1));
                return unit;
            case 6:
                ((Integer) obj2).getClass();
                AppCompanion appCompanion6 = FlorisImeService.Companion;
                this.service.composeLayoutDirectionHost((Composer) obj, j0.b_2.F(1));
                return unit;
            // Covers variant 7 and any out-of-range value, so an unknown variant still composes
            // the voice spacer.
            default:
                ((Integer) obj2).getClass();
                AppCompanion appCompanion7 = FlorisImeService.Companion;
                this.service.composeVoiceSpacer((Composer) obj, j0.b_2.F(1));
                return unit;
        }
    }

    /**
     * Used by the nested callbacks in variants 0, 2 and 3. It sets the variant directly from i.
     */
    public ImeActionLambda(FlorisImeService florisImeService, int i) {
        this.variant = i;
        this.service = florisImeService;
    }

    public ImeActionLambda(FlorisImeService florisImeService, int i, int i1) {
        this.variant = i1;
        this.service = florisImeService;
    }
}
