/*
 * A stateless singleton implementation of MarkerInterface, shared through INSTANCE.
 */
package app.theme2;

public final class EmptyMarker implements MarkerInterface {
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
