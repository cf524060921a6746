/*
 * Replays one SmartActionsKt.ReplyList call with the modifier, items, click callback, expanded
 * flag and weight captured at construction, using the composer from the first invoke argument.
 * flags is passed through j0.b_2.F with bit 0 forced on, so 4 becomes 5.
 */
package app.chatprompt;

import java.util.ArrayList;

import style.rules.ColorPalette;

/** Composable lambda that renders the reply list with its captured arguments. */
public final class PromptListContent2 implements Wb.e_2 {

    public final ColorPalette modifier;

    public final ArrayList items;

    public final Wb.c_2 onItemClick;

    public final boolean expanded;

    public final float weight;

    public final int flags;

    public PromptListContent2(ColorPalette modifier, ArrayList items, Wb.c_2 onItemClick, boolean expanded, float weight, int flags) {
        this.modifier = modifier;
        this.items = items;
        this.onItemClick = onItemClick;
        this.expanded = expanded;
        this.weight = weight;
        this.flags = flags;
    }

    @Override public final Object invoke(Object o, Object o1) {
        j0.k composer = (j0.k) o;
        SmartActionsKt.ReplyList(modifier, items, onItemClick, expanded, weight, composer, j0.b_2.F(flags | 1));
        return Jb.B_2.a;
    }
}
