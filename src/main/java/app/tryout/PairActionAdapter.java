/*
 * Two-argument function that casts its first argument to a j0.k composer and calls
 * TryOutScreenKt.TryOutExploreText with the stored start and end ids and a changed value from
 * j0.b_2.F(1).
 */
package app.tryout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PairActionAdapter implements Function2 {
    public final int startId;
    public final int endId;
    public PairActionAdapter(int startId, int padding, int endId) { this.startId = startId; this.endId = endId; }
    @Override public final Object invoke(Object p1, Object p2) {
        j0.k composer = (j0.k) p1;
        int changed = j0.b_2.F(1);
        TryOutScreenKt.TryOutExploreText(startId, composer, changed, endId);
        return Unit.INSTANCE;
    }
}
