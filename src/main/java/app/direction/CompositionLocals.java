/*
 * Keeps the value that i_2.x builds from LocalDefaults.INSTANCE with LazyThreadSafetyMode.NONE,
 * the Kotlin mode that takes no lock.
 */
package app.direction;

import E7.i_2;
import kotlin.LazyThreadSafetyMode;

public abstract class CompositionLocals {
    public static final Object defaultDirection;

    static {
        LazyThreadSafetyMode noOpPolicy = LazyThreadSafetyMode.NONE;
        defaultDirection = i_2.x(noOpPolicy, LocalDefaults.INSTANCE);
    }
}
