/*
 * Captures nine arguments for StateUtils.SettingsContent and forwards them, with the composer,
 * each time it is invoked.
 */
package app.rennebex;

import ui.StateUtils;

public final class SettingsContentLambda implements kotlin.jvm.functions.Function2 {
    public final String $label;
    public final float $width;
    public final kotlin.jvm.functions.Function2 $content;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final kotlin.jvm.functions.Function1 $onValueChange;
    public final kotlin.jvm.functions.Function1 $onLongClick;
    /**
     * Passed through unchanged as the seventh argument of SettingsContent.
     */
    public final VoiceController $state;
    public final boolean $enabled;
    public final boolean $selected;

    public SettingsContentLambda(String label, float width, kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function1 onValueChange, kotlin.jvm.functions.Function1 onLongClick, VoiceController state, boolean enabled, boolean selected, int flags) {
        this.$label = label;
        this.$width = width;
        this.$content = content;
        this.$onClick = onClick;
        this.$onValueChange = onValueChange;
        this.$onLongClick = onLongClick;
        this.$state = state;
        this.$enabled = enabled;
        this.$selected = selected;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        j0.k $composer = (j0.k) composer;
        ((Integer) $changed).getClass();
        // The changed argument is only null-checked. The flags always come from j0.b_2.F(1), not
        // from it or from the constructor's trailing int.
        int updateChangedFlags = j0.b_2.F(1);
        // Arguments keep the constructor order, with the composer and flags appended, so a change
        // to SettingsContent's parameters must be mirrored here.
        StateUtils.SettingsContent(this.$label, this.$width, this.$content, this.$onClick, this.$onValueChange, this.$onLongClick, this.$state, this.$enabled, this.$selected, $composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
