/*
 * Replays one SmartActionsKt.ActionButton call with the captured modifier, click action, label and
 * three text measures, using the composer from the first invoke argument. The change value passed
 * is the fixed j0.b_2.F(7).
 */
package app.chatprompt;

/** Composable lambda that renders an action button with its captured arguments. */
public final class TextButtonContent implements Wb.e_2 {

    public final v0.s_2 modifier;

    public final Wb.a_2 onClick;

    public final String label;

    public final long fontSize;

    public final long lineHeight;

    public final long letterSpacing;

    public TextButtonContent(v0.s_2 modifier, Wb.a_2 onClick, String label, long fontSize, long lineHeight, long letterSpacing, int changedMask) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.label = label;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
    }

    @Override public final Object invoke(Object o, Object o1) {
        j0.k composer = (j0.k) o;
        SmartActionsKt.ActionButton(modifier, onClick, label, fontSize, lineHeight, letterSpacing, composer, j0.b_2.F(7));
        return Jb.B_2.a;
    }
}
