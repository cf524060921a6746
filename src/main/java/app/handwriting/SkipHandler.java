/*
 * Shares one stateless instance, created when the class loads.
 */
package app.handwriting;

public final class SkipHandler {
    public static final SkipHandler INSTANCE;
    
    static {
        INSTANCE = new SkipHandler();
    }
}
