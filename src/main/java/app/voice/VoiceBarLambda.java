/*
 * Compose content lambda, run inside a layout scope, that draws voiceBanner from thirteen captured
 * values. invoke only delegates to a, which casts the untyped arguments to the scope, the composer
 * and the changed flags, then passes them after every captured value. Nothing is computed here, so
 * a change to voiceBanner's parameter order must be mirrored in a and in the constructor call
 * sites.
 */
package app.voice;

public final class VoiceBarLambda implements kotlin.jvm.functions.Function3 {
    public final /* synthetic */ s1.c_2 density;
    public final /* synthetic */ text.Q_2 style;
    public final /* synthetic */ String title;
    public final /* synthetic */ String subtitle;
    public final /* synthetic */ String actionLabel;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ v0.s_2 modifier;
    public final /* synthetic */ long color;
    public final /* synthetic */ text.O_2 shape;
    public final /* synthetic */ Jb.h_2 lazyValue;
    public final /* synthetic */ boolean showAction;
    public final /* synthetic */ long backgroundColor;
    public final /* synthetic */ long contentColor;

    /**
     * Positional mapping: the three strings become title, subtitle and action label, and the three
     * longs become color, background color and content color, in that order.
     */
    public /* synthetic */ VoiceBarLambda(s1.c_2 density, text.Q_2 style, String str, String str2, String str3, boolean z, v0.s_2 modifier, long color, text.O_2 shape, Jb.h_2 lazy, boolean z2, long color2, long color3) {
        this.density = density;
        this.style = style;
        this.title = str;
        this.subtitle = str2;
        this.actionLabel = str3;
        this.enabled = z;
        this.modifier = modifier;
        this.color = color;
        this.shape = shape;
        this.lazyValue = lazy;
        this.showAction = z2;
        this.backgroundColor = color2;
        this.contentColor = color3;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        return a(scopeArg, composerArg, changedArg);
    }

    public final Object a(Object scopeArg, Object composerArg, Object changedArg) {
        androidx.compose.foundation.layout.c_2 scope = (androidx.compose.foundation.layout.c_2) scopeArg;
        j0.k composer = (j0.k) composerArg;
        // Unlike the other content callbacks here, the changed value is passed on as received
        // instead of being replaced with a fixed flag.
        int intValue = ((Number) changedArg).intValue();
        VoiceBarComposables.voiceBanner(this.density, this.style, this.title, this.subtitle, this.actionLabel, this.enabled, this.modifier, this.color, this.shape, this.lazyValue, this.showAction, this.backgroundColor, this.contentColor, scope, composer, intValue);
        return kotlin.Unit.INSTANCE;
    }
}
