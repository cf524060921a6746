package app.navigation;

/**
 * Stateless singleton. Code should use INSTANCE instead of new instances.
 */
public final class BlankMarker {
    public static final BlankMarker INSTANCE = new BlankMarker();
}
