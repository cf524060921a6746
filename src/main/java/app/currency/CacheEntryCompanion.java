/*
 * Returns the shared CacheEntry instance as its ConverterSerializer.
 */
package app.currency;

import app.serialization.ConverterSerializer;

public final class CacheEntryCompanion {
    public final ConverterSerializer serializer() {
        return CacheEntry.INSTANCE;
    }
}
