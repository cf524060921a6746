/*
 * Forwards its captured arguments to SmartActionsKt.EmptyStateContent with the composer taken from
 * the first invoke argument; the second argument is ignored. flags reaches the call through
 * j0.b_2.F with bit 0 set, for example 6 becomes 7, while flagsExtra is passed unchanged.
 */
package app.chatprompt;

import style.rules.ColorPalette;
import theme.Theme;

/** Composable lambda that renders the empty-state content with its captured arguments. */
public final class PromptRowContent implements Wb.e_2 {

    public final int index;

    public final ColorPalette modifier;

    public final int count;

    public final String label;

    public final Wb.a_2 onClick;

    public final long id;

    public final boolean selected;

    public final Theme iconState;

    public final int flags;

    public final int flagsExtra;

    public PromptRowContent(int index, ColorPalette modifier, int count, String label, Wb.a_2 onClick, long id, boolean selected, Theme iconState, int flags, int flagsExtra) {
        this.index = index;
        this.modifier = modifier;
        this.count = count;
        this.label = label;
        this.onClick = onClick;
        this.id = id;
        this.selected = selected;
        this.iconState = iconState;
        this.flags = flags;
        this.flagsExtra = flagsExtra;
    }

    @Override public final Object invoke(Object o, Object o1) {
        j0.k composer = (j0.k) o;
        // The argument order matches the constructor except that composer is inserted before the
        // two flag values.
        SmartActionsKt.EmptyStateContent(index, modifier, count, label, onClick, id, selected, iconState, composer, j0.b_2.F(flags | 1), flagsExtra);
        return Jb.B_2.a;
    }
}
