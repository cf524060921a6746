/*
 * Hands out the AdaptiveThresholds singleton as this provider's serializer.
 */
package app.romaji;

import kotlinx.serialization.KSerializer;

public final class OSerializerProvider {
    public final KSerializer serializer() {
        return AdaptiveThresholds.INSTANCE;
    }
}
