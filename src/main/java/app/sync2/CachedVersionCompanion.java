/*
 * serializer() returns CachedVersionSerializer.INSTANCE, typed as uc.a_2, and the class keeps no
 * state of its own.
 */
package app.sync2;

public final class CachedVersionCompanion {
    public final uc.a_2 serializer() {
        return CachedVersionSerializer.INSTANCE;
    }
}
