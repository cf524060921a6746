package app.currency2;

import kotlin.coroutines.Continuation;

/**
 * Returns zero before scrolling and hands back the remaining value after scrolling
 * and after flinging.
 */
public final class LongIdentityStrategy implements N0.a_2 {
    @Override
    public final long K(final int mode, final long value) {
        return 0L;
    }

    @Override
    public final long h0(final int mode, final long first, final long second) {
        // The first value is ignored, and the second is returned unchanged.
        return second;
    }

    @Override
    public final Object x(final long first, final long second, final Continuation continuation) {
        // Only the second value is wrapped in the result. The first is ignored.
        return new s1.q_2(second);
    }
}
