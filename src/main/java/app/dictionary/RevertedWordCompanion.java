package app.dictionary;

import kotlinx.serialization.KSerializer;

/**
 * Returns the one shared kotlinx.serialization serializer for RevertedWord.
 */
public final class RevertedWordCompanion {
    public final KSerializer serializer() {
        return RevertedWordSerializer.INSTANCE;
    }
}
