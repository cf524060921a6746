/*
 * Stateless, so the single INSTANCE can be shared wherever a null-returning Function0 is needed.
 */
package app.ime.suggest;

import kotlin.jvm.functions.Function0;

/**
 * Function that always returns null.
 */
public final class NullProvider implements Function0 {

    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public Object invoke() {
        return null;
    }
}
