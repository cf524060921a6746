/*
 * Renders one of five button composables with the captured modifier and click callback, chosen by
 * kind. Kind 0 renders SubscriptionPaywall.showLoginButton, 1
 * OnboardingScreensKt.showFooterButton, 2 ComposeHelpers.showIconButton and 3
 * ButtonComposablesKt.showTextButton. Any other value renders LanlaTecUiKt.showActionButton.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import app.common.ButtonComposablesKt;
import app.compose.util.ComposeHelpers;
import app.lanlatec.LanlaTecUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TabAction implements Function2 {
    public final int kind;
    public final v0.s_2 $modifier;
    public final Function0 $onClick;

    /**
     * The first int i is not stored. The argument order is i, kind, callback, modifier, which
     * differs from the field order.
     */
    public TabAction(int i, int kind, Function0 function0, v0.s_2 modifier) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$onClick = function0;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each branch passes its own constant through j0.b_2.F: 7 for kinds 0 to 2, 49 for kind 3
        // and 1 otherwise. The second invoke argument is never read.
        int kind = this.kind;
        Composer composer = (Composer) object;
        switch (kind) {
            case 0: {
                int changed = j0.b_2.F(7);
                SubscriptionPaywall.showLoginButton(this.$modifier, this.$onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = j0.b_2.F(7);
                OnboardingScreensKt.showFooterButton(this.$modifier, this.$onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = j0.b_2.F(7);
                ComposeHelpers.showIconButton(this.$modifier, this.$onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = j0.b_2.F(49);
                ButtonComposablesKt.showTextButton(this.$modifier, this.$onClick, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = j0.b_2.F(1);
                LanlaTecUiKt.showActionButton(this.$modifier, this.$onClick, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
