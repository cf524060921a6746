/*
 * Exposes one shared, stateless instance in the static INSTANCE field.
 */
package editor;

public final class StubHolder {
    public static final StubHolder INSTANCE = new StubHolder();
}
