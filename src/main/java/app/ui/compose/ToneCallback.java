/*
 * Deferred composable call that renders PrefsScreen.PrefsDialog for kind 0 or
 * PrefSwitchUi.PrefSwitch for kind 1, using arguments captured by the matching constructor. The
 * field names do not describe their contents. For kind 1, modifier holds the change callback and
 * typography holds the v0.s_2. For kind 0, typography and content hold the confirm and dismiss
 * actions. Both branches pass changed with its lowest bit set through j0.b_2.F, and pass defaults
 * as stored.
 */
package app.ui.compose;

import app.autocorrect.ui.PrefSwitchUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToneCallback implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final Object modifier;
    public final Object typography;
    public final Object content;
    public final boolean value;
    public final int changed;
    public final int defaults;

    /**
     * Kind 1: z becomes enabled and z2 becomes value. They are passed to PrefSwitch first and
     * fifth, around the callback, modifier and label string.
     */
    public ToneCallback(boolean z, Function1 function1, v0.s_2 modifier, String str, boolean z2, int changed, int defaults) {
        this.kind = 1;
        this.enabled = z;
        this.modifier = function1;
        this.typography = modifier;
        this.content = str;
        this.value = z2;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Kind 0: z becomes enabled and z2 becomes value, which are the first and third arguments of
     * PrefsDialog.
     */
    public ToneCallback(boolean z, v0.p_2 modifier, boolean z2, Function0 onConfirm, Function0 onDismiss, int changed, int defaults) {
        this.kind = 0;
        this.enabled = z;
        this.modifier = modifier;
        this.value = z2;
        this.typography = onConfirm;
        this.content = onDismiss;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj5 = this.typography;
        switch (i) {
            case 0:
                j0.k composer = (j0.k) obj;
                int updateChangedFlags = j0.b_2.F(this.changed | 1);
                Function0 content = (Function0) this.content;
                int defaults = this.defaults;
                PrefsScreen.PrefsDialog(this.enabled, (v0.p_2) this.modifier, this.value, (Function0) obj5, content, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            // Only kind 1 reaches this branch, so modifier is cast to Function1 and typography to
            // v0.s_2 here.
            default:
                j0.k composer2 = (j0.k) obj;
                int updateChangedFlags2 = j0.b_2.F(this.changed | 1);
                boolean z5 = this.value;
                int defaults2 = this.defaults;
                PrefSwitchUi.PrefSwitch(this.enabled, (Function1) this.modifier, (v0.s_2) obj5, (String) this.content, z5, composer2, updateChangedFlags2, defaults2);
                return Unit.INSTANCE;
        }
    }
}
