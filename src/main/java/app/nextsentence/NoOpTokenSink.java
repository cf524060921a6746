/*
 * Holds no state; its one shared object sits in INSTANCE.
 */
package app.nextsentence;

public final class NoOpTokenSink {
    public static final NoOpTokenSink INSTANCE = new NoOpTokenSink();
}
