/*
 * Exposes a single stateless instance, built once at class load.
 */
package app.handwriting;

public final class IdleStateHandler {
    public static final IdleStateHandler INSTANCE;
    
    static {
        INSTANCE = new IdleStateHandler();
    }
}
