package app.navigation;

/**
 * Stateless singleton. Code should use INSTANCE instead of new instances.
 */
public final class EmptyMarker {
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
