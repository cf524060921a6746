/*
 * Captures three longs, an action and a changed mask so a composer can rerun
 * VoiceComposables.ButtonContainer with them.
 */
package app.rennebex;

public final class DragPreviewLambda implements Wb.Function2 {
    public final long first;
    public final long second;
    public final long third;
    public final int changed;
    public final Wb.Function0 action;

    public DragPreviewLambda(long j, long j2, long j3, Wb.Function0 function0, int i2) {
        this.first = j;
        this.second = j2;
        this.third = j3;
        this.action = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on in the stored mask, so 4 becomes 5. The incoming integer is read and
        // ignored.
        int updatedChanged = j0.b_2.F(this.changed | 1);
        VoiceComposables.ButtonContainer(this.first, this.second, this.third, this.action, composer, updatedChanged);
        return kotlin.Unit.INSTANCE;
    }
}
