/*
 * Returns the single CachedResult.INSTANCE as the KSerializer on each call.
 */
package app.quickactions;

import kotlinx.serialization.KSerializer;

public final class HiddenActionSerializer {
    public final KSerializer serializer() {
        return CachedResult.INSTANCE;
    }
}
