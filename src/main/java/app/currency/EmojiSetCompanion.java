/*
 * Returns the shared EmojiSet instance as its ConverterSerializer.
 */
package app.currency;

import app.serialization.ConverterSerializer;

public final class EmojiSetCompanion {
    public final ConverterSerializer serializer() {
        return EmojiSet.INSTANCE;
    }
}
