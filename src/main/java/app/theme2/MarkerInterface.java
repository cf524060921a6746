/*
 * Declares an interface with no methods, implemented by EmptyMarker.
 */
package app.theme2;

public interface MarkerInterface {
}
