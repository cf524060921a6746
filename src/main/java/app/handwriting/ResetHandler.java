/*
 * Provides a single instance without state, built once at class load.
 */
package app.handwriting;

public final class ResetHandler {
    public static final ResetHandler INSTANCE;
    
    static {
        INSTANCE = new ResetHandler();
    }
}
