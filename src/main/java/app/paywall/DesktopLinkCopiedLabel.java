/*
 * Renders a size-14 text label in the $tint color, with its style built by
 * PaywallScreenKt.createDefaultTextStyle. The string resource switches on $copied between
 * desktop_link_copied and desktop_link_copy.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import com.syrono.ai.keyboard.R;

import X.r3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DesktopLinkCopiedLabel implements Function2 {
    public final boolean $copied;
    public final long $tint;

    public DesktopLinkCopiedLabel(long l, boolean z) {
        this.$copied = z;
        this.$tint = l;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int changed = (Integer) object2;
        // shouldRun is false only when the low two bits of changed equal 2. Both it and bit 0 go
        // to composerImpl.P, and when P returns false the text is skipped and composerImpl.S()
        // runs instead.
        boolean shouldRun = (changed & 3) != 2;
        int flag = changed & 1;
        j0.o_2 composerImpl = (j0.o_2) composer;
        if (composerImpl.P(flag, shouldRun)) {
            r3_2.c(app.editor.compose.U_2.e(this.$copied ? R.string.desktop_link_copied : R.string.desktop_link_copy, new Object[0], composerImpl), null, 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    PaywallScreenKt.createDefaultTextStyle(android.support.v4.media.session.a_2.b0(14), j1.t_2.A, this.$tint, 0L, 0L, 24), composerImpl, 0, 0, 65534);
        } else {
            composerImpl.S();
        }
        return Unit.INSTANCE;
    }
}
