/*
 * Provides one shared instance through INSTANCE; the class carries no state.
 */
package editor;

public final class NullHolder {
    public static final NullHolder INSTANCE = new NullHolder();
}
