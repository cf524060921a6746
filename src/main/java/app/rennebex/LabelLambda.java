/*
 * Keeps a label text, two longs, an action and a changed mask so a composer can rerun
 * VoiceComposables.ClickableText with the same arguments.
 */
package app.rennebex;

public final class LabelLambda implements Wb.Function2 {
    public final Wb.Function0 action;
    public final int changed;
    public final String text;
    public final long first;
    public final long second;

    public LabelLambda(String str, long j, long j2, Wb.Function0 function0, int i2) {
        this.text = str;
        this.first = j;
        this.second = j2;
        this.action = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).getClass();
        // The cast and getClass throw if the second argument is not a non-null Number. F receives
        // the stored mask with bit 0 set, so 2 becomes 3.
        int updatedChanged = j0.b_2.F(this.changed | 1);
        VoiceComposables.ClickableText(this.text, this.first, this.second, this.action, composer, updatedChanged);
        return kotlin.Unit.INSTANCE;
    }
}
