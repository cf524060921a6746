/*
 * Holds a single shared ReservedObject in INSTANCE; the class declares nothing else.
 */
package app.richmedia;

public final class ReservedObject {
    public static final ReservedObject INSTANCE = new ReservedObject();
}
