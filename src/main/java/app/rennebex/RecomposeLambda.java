/*
 * Keeps three long values so a composer can rerun VoiceComposables.ProcessingIndicator with them,
 * using a mask built from the constant 7.
 */
package app.rennebex;

public final class RecomposeLambda implements Wb.Function2 {
    public final long first;
    public final long second;
    public final long third;

    /**
     * The first integer parameter is accepted but not stored.
     */
    public RecomposeLambda(int i, long j, long j2, long j3) {
        this.first = j;
        this.second = j2;
        this.third = j3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).getClass();
        int changed = j0.b_2.F(7);
        VoiceComposables.ProcessingIndicator(this.first, this.second, this.third, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
