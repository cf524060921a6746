/*
 * Compose content callback that draws errorContent for an API error type, with a context, a
 * modifier, two actions and two flags. Both variants make the same call, and the flags constructor
 * argument is not kept.
 */
package app.voice;

import android.content.Context;

import app.ui.compose.ApiErrorType;

public final class VoiceScreenLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ ApiErrorType errorType;
    public final /* synthetic */ Context context;
    public final /* synthetic */ v0.s_2 modifier;
    public final /* synthetic */ kotlin.jvm.functions.Function0 primaryAction;
    public final /* synthetic */ kotlin.jvm.functions.Function0 secondaryAction;
    public final /* synthetic */ boolean firstFlag;
    public final /* synthetic */ boolean secondFlag;

    /**
     * The two booleans map to firstFlag and secondFlag in order and reach errorContent in that
     * same order.
     */
    public /* synthetic */ VoiceScreenLambda(ApiErrorType apiErrorType, Context context, v0.s_2 modifier, kotlin.jvm.functions.Function0 primaryAction, kotlin.jvm.functions.Function0 secondaryAction, boolean z, boolean z2, int flags, int variant) {
        this.variant = variant;
        this.errorType = apiErrorType;
        this.context = context;
        this.modifier = modifier;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.firstFlag = z;
        this.secondFlag = z2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                j0.k composer = (j0.k) composerArg;
                ((Number) changedArg).intValue();
                // The incoming changed value is read and dropped; F(1) is passed whatever the
                // caller supplied.
                VoiceBarComposables.errorContent(this.errorType, this.context, this.modifier, this.primaryAction, this.secondaryAction, this.firstFlag, this.secondFlag, composer, j0.b_2.F(1));
                return kotlin.Unit.INSTANCE;
            default:
                j0.k composer2 = (j0.k) composerArg;
                ((Number) changedArg).intValue();
                VoiceBarComposables.errorContent(this.errorType, this.context, this.modifier, this.primaryAction, this.secondaryAction, this.firstFlag, this.secondFlag, composer2, j0.b_2.F(1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
