/*
 * Deferred recomposition call for LoginScreenKt.SocialSignInSection. Each invoke passes the
 * captured modifier, Google sign-in click callback, enabled and showDivider values back in with
 * the supplied Composer.
 */
package app.signin2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifierAction implements Function2 {
    public final int $changed;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final Function0 $onGoogleSignInClick;
    public final boolean $showDivider;
    public final int $default;

    public ModifierAction(Modifier modifier, Function0 onGoogleSignInClick, boolean enabled, boolean showDivider, int changed, int defaultFlags) {
        this.$modifier = modifier;
        this.$onGoogleSignInClick = onGoogleSignInClick;
        this.$enabled = enabled;
        this.$showDivider = showDivider;
        this.$changed = changed;
        this.$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The caller's changed argument is ignored. Bit 0 is forced on in the stored mask, so 4
        // becomes 5, before j0.b_2.F. $default is passed through as given.
        int updateChangedFlags = j0.b_2.F(this.$changed | 1);
        boolean showDivider = this.$showDivider;
        LoginScreenKt.SocialSignInSection(this.$modifier, this.$onGoogleSignInClick, this.$enabled, showDivider, composer, updateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
