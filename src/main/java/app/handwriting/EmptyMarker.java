/*
 * Offers a single shared instance with no state, made at class load.
 */
package app.handwriting;

public final class EmptyMarker {
    public static final EmptyMarker INSTANCE;
    
    static {
        INSTANCE = new EmptyMarker();
    }
}
