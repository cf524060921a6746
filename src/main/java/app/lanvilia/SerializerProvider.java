/*
 * Hands out the shared ResponseSerializer singleton as its KSerializer.
 */
package app.lanvilia;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return ResponseSerializer.INSTANCE;
    }
}
