/*
 * Hands out the ChipGeometry singleton as this provider's serializer.
 */
package app.romaji;

import kotlinx.serialization.KSerializer;

public final class JSerializerProvider {
    public final KSerializer serializer() {
        return ChipGeometry.INSTANCE;
    }
}
