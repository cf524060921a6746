/*
 * Compose content callback that draws one actionButton from an icon id, two colors, a label, an
 * enabled flag and a click action.
 */
package app.voice;

public final class VoiceRecordLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int iconId;
    public final /* synthetic */ int changed;
    public final /* synthetic */ long firstColor;
    public final /* synthetic */ long secondColor;
    public final /* synthetic */ kotlin.jvm.functions.Function0 onClick;
    public final /* synthetic */ String label;
    public final /* synthetic */ boolean enabled;

    /**
     * Parameter order differs from field order: the label and enabled flag come last here.
     */
    public /* synthetic */ VoiceRecordLambda(int iconId, int changed, long firstColor, long secondColor, kotlin.jvm.functions.Function0 onClick, String str, boolean z) {
        this.iconId = iconId;
        this.label = str;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.enabled = z;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        j0.k composer = (j0.k) composerArg;
        ((Number) changedArg).intValue();
        int flags = this.changed;
        // actionButton takes the flags second and the composer just before the label, unlike the
        // other composables here; the incoming changed value is dropped in favour of F(changed |
        // 1).
        VoiceBarComposables.actionButton(this.iconId, j0.b_2.F(flags | 1), this.firstColor, this.secondColor, this.onClick, composer, this.label, this.enabled);
        return kotlin.Unit.INSTANCE;
    }
}
