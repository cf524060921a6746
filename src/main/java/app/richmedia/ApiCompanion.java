/*
 * Holds a single shared ApiCompanion in INSTANCE; the class declares nothing else.
 */
package app.richmedia;

public final class ApiCompanion {
    static final ApiCompanion INSTANCE = new ApiCompanion();
}
