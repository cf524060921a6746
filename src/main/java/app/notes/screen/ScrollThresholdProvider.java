/*
 * Ignores its Number argument after unboxing it and always returns 50; a non-Number argument
 * throws ClassCastException.
 */
package app.notes.screen;

import kotlin.jvm.functions.Function1;

public final class ScrollThresholdProvider implements Function1 {

    public static final ScrollThresholdProvider INSTANCE = new ScrollThresholdProvider();

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return 50;
    }
}
