/*
 * Holds three long values, two flags, an action and a changed mask so a composer can rerun
 * VoiceComposables.PermissionPrompt with the same inputs. Each invoke builds its mask from the
 * stored value, not from the integer it is handed.
 */
package app.rennebex;

public final class BorderLambda implements Wb.Function2 {
    public final Wb.Function0 action;
    public final int changed;
    public final long first;
    public final long second;
    public final long third;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public BorderLambda(long j, long j2, long j3, boolean z, boolean z2, Wb.Function0 function0, int i2) {
        this.first = j;
        this.second = j2;
        this.third = j3;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.action = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.Composer composer = (j0.Composer) obj;
        ((Number) obj2).intValue();
        // The incoming integer is cast and then discarded. The stored mask gets bit 0 set before
        // F, so a changed of 6 becomes 7 and a changed of 7 stays 7.
        int updatedChanged = j0.b_2.F(this.changed | 1);
        VoiceComposables.PermissionPrompt(this.first, this.second, this.third, this.firstFlag, this.secondFlag, this.action, composer, updatedChanged);
        return kotlin.Unit.INSTANCE;
    }
}
