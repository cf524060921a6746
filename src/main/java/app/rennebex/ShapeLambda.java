/*
 * Holds two floats, a modifier and content so a composer can rerun VoiceComposables.SizedContent
 * with them. The last constructor integer is dropped.
 */
package app.rennebex;

public final class ShapeLambda implements Wb.Function2 {
    public final float first;
    public final float second;
    public final v0.s_2 modifier;
    public final r0.c_2 content;

    public ShapeLambda(float f, float f2, v0.s_2 modifier, r0.c_2 content, int i2) {
        this.first = f;
        this.second = f2;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).intValue();
        // The mask comes from the constant 3511, not from the second argument, which is only cast.
        int changed = j0.b_2.F(3511);
        VoiceComposables.SizedContent(this.first, this.second, this.modifier, this.content, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
