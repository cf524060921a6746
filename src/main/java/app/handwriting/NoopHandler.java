/*
 * Holds one shared instance with no state, created at class load.
 */
package app.handwriting;

public final class NoopHandler {
    public static final NoopHandler INSTANCE;
    
    static {
        INSTANCE = new NoopHandler();
    }
}
