/*
 * Replays a call to AllowanceMeters.homeMeters whenever Compose invokes it with a Composer, then
 * returns Unit. The call uses two captured long values, a UsageQuota and a v0.p_2 value.
 */
package app.home;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedBoxLambda implements Function2 {
    public final long startMillis;
    public final long durationMillis;
    public final UsageQuota theme;
    public final v0.p_2 modifier;

    public ThemedBoxLambda(long startMillis, long durationMillis, UsageQuota usageQuota, v0.p_2 modifier, int i) {
        this.startMillis = startMillis;
        this.durationMillis = durationMillis;
        this.theme = usageQuota;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = j0.b_2.F(1);
        UsageQuota usageQuota = this.theme;
        v0.p_2 modifier = this.modifier;
        // homeMeters gets the value computed above in place of the caller's int. The two longs go
        // first, in constructor order.
        AllowanceMeters.homeMeters(this.startMillis, this.durationMillis, usageQuota, modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
