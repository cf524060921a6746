/*
 * serializer() always returns SavedClipSerializer.INSTANCE as the KSerializer.
 */
package app.voice;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return SavedClipSerializer.INSTANCE;
    }
}
