/*
 * Re-runs one of eleven single-callback composables when Compose asks it to redraw. The stored
 * callback and change flags are passed on to whichever composable classId picks. Ids 0 to 9 each
 * map to one case, and any other id falls through to InAppKeyboardBanner. The two-argument
 * constructor always builds the AnonymousSubscriptionBanner variant.
 */
package com.syrono.ai.keyboard.app;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;
import coil.decode.DecodeUtils;
import com.syrono.ai.keyboard.app.home.theme.FineTuneDialogKt;
import com.syrono.ai.keyboard.app.setup.BuySubscriptionScreenKt;
import com.syrono.ai.keyboard.app.signIn.SignInScreenKt;
import com.syrono.ai.keyboard.app.survey.SurveyScreen_kKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* Restart block shared by composables taking a single callback; classId selects the composable. */
public final class EnableHintActivityLambda1 implements Function2<Composer, Integer, Unit> {
    /**
     * Values 0 to 9 pick a case, and any other value, including negative ones, reaches the default
     * branch.
     */
    public final int classId;
    public final Function0<Unit> callback;
    /**
     * The change bitmask from the first composition call, reused on every restart.
     */
    public final int changed;

    public EnableHintActivityLambda1(int changed, int classId, Function0<Unit> callback) {
        this.classId = classId;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Fixes classId to 2, so this form always restarts AnonymousSubscriptionBanner.
     */
    public EnableHintActivityLambda1(Function0<Unit> callback, int changed) {
        this(changed, 2, callback);
    }

    @Override
    public final Unit invoke(Composer composer, Integer flags) {
        // Setting bit 0 marks the call as forced, so the composable runs again instead of
        // skipping. The incoming flags argument is ignored.
        int updatedFlags = AnchoredGroupPath.updateChangedFlags(this.changed | 1);
        switch (this.classId) {
            case 0:
                EnableHintActivityKt.EnableKeyboardHintUI(this.callback, composer, updatedFlags);
                break;
            case 1:
                FineTuneDialogKt.FineTuneDialog(this.callback, composer, updatedFlags);
                break;
            case 2:
                BuySubscriptionScreenKt.AnonymousSubscriptionBanner(this.callback, composer, updatedFlags);
                break;
            case 3:
                BuySubscriptionScreenKt.TopBarUI(this.callback, composer, updatedFlags);
                break;
            case 4:
                BuySubscriptionScreenKt.BillingUnavailableBanner(this.callback, composer, updatedFlags);
                break;
            case 5:
                BuySubscriptionScreenKt.SupportComponentUI(this.callback, composer, updatedFlags);
                break;
            case 6:
                SignInScreenKt.ForgotPasswordButton(this.callback, composer, updatedFlags);
                break;
            case 7:
                SurveyScreen_kKt.ProfileSummaryScreen(this.callback, composer, updatedFlags);
                break;
            case 8:
                SurveyScreen_kKt.SurveyScreen(this.callback, composer, updatedFlags);
                break;
            case 9:
                SurveyScreen_kKt.SurveyIntroSlide(this.callback, composer, updatedFlags);
                break;
            default:
                // Ids such as 10 or -1 end up here.
                DecodeUtils.InAppKeyboardBanner(this.callback, composer, updatedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
