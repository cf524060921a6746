/*
 * Renders a dropdown box as a Function2 of composer and int over values captured at construction.
 * invoke turns the low bits of the int into two arguments for composerImpl.P. On the true branch
 * it chains modifiers with $colorLong, reads the current $enabledState value, reuses or creates an
 * ExpandedChangeCallback in the composer's slot, and hands everything to StateUtils.DropdownBox
 * with a LanguageMenu content lambda. $expandedState reaches both the callback and the menu, so
 * the two share one expanded flag. The false branch only calls S.
 */
package app.ui.compose;

import androidx.lifecycle.LifecycleOwner;

import j0.V0_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import widgets.StateUtils;

public final class DropdownMenuContent implements Function2<j0.k, Integer, Unit> {
    public final V0_2 $enabledState;
    public final j0.W_2 $expandedState;
    public final LifecycleOwner $lifecycleOwner;
    public final String $label;
    public final long $labelColor;
    public final j0.W_2 $isInCompositionState;
    public final List $options;
    public final Function1 $onSelect;
    public final float $itemHeight;
    public final long $colorLong;

    public DropdownMenuContent(long j, LifecycleOwner lifecycleOwner, V0_2 state, j0.W_2 mutableState, j0.W_2 mutableState2, float f, String str, long j2, List list, Function1 function1) {
        this.$colorLong = j;
        this.$lifecycleOwner = lifecycleOwner;
        this.$enabledState = state;
        this.$isInCompositionState = mutableState;
        this.$expandedState = mutableState2;
        this.$itemHeight = f;
        this.$label = str;
        this.$labelColor = j2;
        this.$options = list;
        this.$onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        int intValue = num.intValue();
        j0.o_2 composerImpl = (j0.o_2) composer;
        // With num = 2 the second argument is false, since 2 & 3 == 2; with num = 3 it is true,
        // and bit 0 gives 1.
        if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
            long j = this.$colorLong;
            v0.s_2 modifier = v0.p_2.a;
            v0.s_2 modifierG = androidx.compose.foundation.layout.d_2.g(modifier, 32);
            Ia.b_2 shape = C0.L_2.a;
            v0.s_2 modifierB = androidx.compose.foundation.a_2.b(modifierG, j, shape);
            V0_2 state = this.$enabledState;
            // Read on each invoke, so DropdownBox gets the current enabled value rather than one
            // fixed at construction.
            boolean zBooleanValue = ((Boolean) state.getValue()).booleanValue();
            boolean zI = composerImpl.i(this.$lifecycleOwner);
            Object objM = composerImpl.M();
            // The expand callback is remembered and rebuilt when the lifecycle owner changes.
            if (zI || objM == j0.j_2.a) {
                objM = new ExpandedChangeCallback(this.$isInCompositionState, this.$lifecycleOwner, this.$expandedState);
                composerImpl.j0(objM);
            }
            Function1 function1 = (Function1) objM;
            List list = this.$options;
            Function1 function12 = this.$onSelect;
            float f = this.$itemHeight;
            String str = this.$label;
            long j2 = this.$labelColor;
            StateUtils.DropdownBox(zBooleanValue, function1, modifierB, r0.d_2.e(967900918, new LanguageMenu(f, str, j2, state, this.$expandedState, list, function12), composerImpl), composerImpl, 3072);
        } else {
            composerImpl.S();
        }
        return Unit.INSTANCE;
    }
}
