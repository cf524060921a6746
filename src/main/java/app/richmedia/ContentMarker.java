/*
 * Declares an empty interface with no methods, for types to implement as a marker.
 */
package app.richmedia;

public interface ContentMarker {
}
