/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app.ime.suggest;

public interface Marker {
}
