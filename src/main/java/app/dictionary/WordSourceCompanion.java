/*
 * Returns WordSource's serializer, which the first call causes to be built.
 */
package app.dictionary;

import kotlinx.serialization.KSerializer;

public final class WordSourceCompanion {
    public final KSerializer serializer() {
        return (KSerializer) WordSource.getCachedSerializer().getValue();
    }
}
