/*
 * Stores two longs and two floats so a composer can rerun VoiceComposables.VoiceIcon with them.
 * The constructor's last integer is not kept.
 */
package app.rennebex;

public final class OffsetLambda implements Wb.Function2 {
    public final long first;
    public final long second;
    public final float third;
    public final float fourth;

    public OffsetLambda(long j, long j2, float f, float f2, int i2) {
        this.first = j;
        this.second = j2;
        this.third = f;
        this.fourth = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).getClass();
        // The mask comes from the constant 3463, so each rerun passes the same value whatever the
        // second argument held.
        int changed = j0.b_2.F(3463);
        VoiceComposables.VoiceIcon(this.first, this.second, this.third, this.fourth, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
