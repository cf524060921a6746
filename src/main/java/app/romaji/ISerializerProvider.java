/*
 * Hands out the DropsContentChecker singleton as this provider's serializer.
 */
package app.romaji;

import kotlinx.serialization.KSerializer;

public final class ISerializerProvider {
    public final KSerializer serializer() {
        return DropsContentChecker.INSTANCE;
    }
}
