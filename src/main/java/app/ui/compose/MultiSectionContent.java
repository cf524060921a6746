/*
 * Packs five small composables into one Function2 class. $kind picks the branch, $arrowColor is
 * the colour for every branch, and $expandedState holds a per-kind object that is cast at draw
 * time. Kind 0 draws a dropdown arrow rotated by a boolean state, kind 1 a ColorIndicator, kind 2
 * a one-handed move arrow with its description, kind 3 a StateUtils.TintedIconButton, and any
 * other kind a light or dark mode icon. Each constructor sets $kind and the object together, so
 * the object's type must match the kind.
 */
package app.ui.compose;

import X.X0_2;

import app.backup.DrawableIds;
import app.backup.StringResources;
import app.clipboard2.ClipboardUtilsKt;
import app.keyboard.panel.OneHandedSide;

import icons.MenuIcons;

import indicator.ColorIndicatorKt;

import j0.V0_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import res.PainterResources;

import text.TextResources;

import theme.ThemeState;

import widgets.StateUtils;

public final class MultiSectionContent implements Function2<j0.k, Integer, Unit> {
    // Selects which of the composables below this lambda renders.
    public final int $kind;
    public final long $arrowColor;
    public final Object $expandedState;

    /**
     * Always yields kind 3, whatever the int argument, storing the callback that TintedIconButton
     * receives.
     */
    public MultiSectionContent(long j, Function0 function0, int i) {
        this.$kind = 3;
        this.$arrowColor = j;
        this.$expandedState = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        // A mismatch between $kind and the stored object's type surfaces here as a
        // ClassCastException, for example kind 2 built with a ThemeState.
        switch (this.$kind) {
            case 0: {
                int intValue = num.intValue();
                j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    // Expanded true gives 180 degrees; false gives 360, a full turn equal to no
                    // rotation.
                    X0_2.b(MenuIcons.dropdownArrow(), "Trailing icon for exposed dropdown menu", ClipboardUtilsKt.withRotation(v0.p_2.a, ((Boolean) ((V0_2) this.$expandedState).getValue()).booleanValue() ? 180.0f : 360.0f), C0.t_2.c(0.7f, this.$arrowColor), composerImpl, 48, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ColorIndicatorKt.ColorIndicator((v0.s_2) this.$expandedState, this.$arrowColor, composer, j0.b_2.F(49));
                return Unit.INSTANCE;
            }
            case 2: {
                int intValue = num.intValue();
                j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    OneHandedSide start = OneHandedSide.START;
                    OneHandedSide side = (OneHandedSide) this.$expandedState;
                    // START picks the left arrow and the move-start description; any other side
                    // picks the right arrow and the move-end description.
                    X0_2.a(PainterResources.painter(side == start ? DrawableIds.ic_keyboard_arrow_left : DrawableIds.ic_keyboard_arrow_right, 0, composerImpl),
                            TextResources.string(side == start ? StringResources.one_handed__move_start_btn_content_description
                                    : StringResources.one_handed__move_end_btn_content_description, new Pair[0], composerImpl), null, this.$arrowColor, composerImpl, 0,
                            4);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                StateUtils.TintedIconButton(this.$arrowColor, (Function0) this.$expandedState, composer, j0.b_2.F(1));
                return Unit.INSTANCE;
            }
            // Reached for kind 4 or any value outside 0 to 3, and expects a ThemeState.
            default: {
                int intValue = num.intValue();
                j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    v0.s_2 modifierN = androidx.compose.foundation.layout.d_2.n(v0.p_2.a, X.F_2.d);
                    // isDarkMode true picks ic_dark_mode, otherwise ic_light_mode.
                    X0_2.a(PainterResources.painter(((ThemeState) this.$expandedState).isDarkMode() ? DrawableIds.ic_dark_mode : DrawableIds.ic_light_mode, 0, composerImpl), null, modifierN, this.$arrowColor,
                            composerImpl, 48, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public MultiSectionContent(long j, V0_2 state) {
        this.$kind = 0;
        this.$arrowColor = j;
        this.$expandedState = state;
    }

    /**
     * Lets the caller choose any kind; the object must then match it, for example a OneHandedSide
     * for 2.
     */
    public MultiSectionContent(Object obj, long j, int i) {
        this.$kind = i;
        this.$expandedState = obj;
        this.$arrowColor = j;
    }

    /**
     * Always yields kind 1 with the modifier for ColorIndicator, whatever the int argument.
     */
    public MultiSectionContent(v0.s_2 modifier, long j, int i) {
        this.$kind = 1;
        this.$expandedState = modifier;
        this.$arrowColor = j;
    }
}
