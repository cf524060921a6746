/*
 * Compose content lambda that draws a titled clickable row in one of two forms, chosen by which
 * constructor built it.
 */
package app.theme2;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeHelpers;

public final class ThemeDialogContent implements Function2 {
    public final int variant;
    public final String title;
    public final boolean enabled;
    public final v0.s_2 modifier;
    public final Function0 onClick;

    public ThemeDialogContent(String title, boolean enabled, v0.s_2 modifier, Function0 onClick, int changed) {
        this.variant = 0;
        this.title = title;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 draws ThemeEditorUi.ActionRow with j0.b_2.F(1); variant 1 draws
        // ComposeHelpers.ActionButton with j0.b_2.F(7). Both receive the same click action, title,
        // modifier and enabled flag.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int flags = j0.b_2.F(1);
                ThemeEditorUi.ActionRow(flags, this.onClick, composer, this.title, this.modifier, this.enabled);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int flags2 = j0.b_2.F(7);
                ComposeHelpers.ActionButton(flags2, this.onClick, composer2, this.title, this.modifier, this.enabled);
                return Unit.INSTANCE;
        }
    }

    /**
     * This second constructor takes the modifier and click action first, which is how it differs
     * from the first constructor and selects variant 1.
     */
    public ThemeDialogContent(v0.s_2 modifier, Function0 onClick, String title, boolean enabled, int changed) {
        this.variant = 1;
        this.modifier = modifier;
        this.onClick = onClick;
        this.title = title;
        this.enabled = enabled;
    }
}
