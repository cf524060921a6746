/*
 * Provides one shared stateless instance, created when the class first loads.
 */
package app.handwriting;

public final class BlankHandler {
    public static final BlankHandler INSTANCE;
    
    static {
        INSTANCE = new BlankHandler();
    }
}
