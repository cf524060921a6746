/*
 * Hands out the RichMediaItem singleton as this provider's serializer.
 */
package app.romaji;

import kotlinx.serialization.KSerializer;

public final class TSerializerProvider {
    public final KSerializer serializer() {
        return RichMediaItem.INSTANCE;
    }
}
