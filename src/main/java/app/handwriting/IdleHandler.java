/*
 * Supplies one shared instance without state, created at class load.
 */
package app.handwriting;

public final class IdleHandler {
    public static final IdleHandler INSTANCE;
    
    static {
        INSTANCE = new IdleHandler();
    }
}
