package app.dictionary;

import kotlinx.serialization.KSerializer;

/**
 * Returns the one shared kotlinx.serialization serializer for UserDictionaryWord.
 */
public final class UserDictionaryWordCompanion {
    public final KSerializer serializer() {
        return UserDictionaryWordSerializer.INSTANCE;
    }
}
