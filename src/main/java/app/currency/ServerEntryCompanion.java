/*
 * Returns the shared ServerEntrySerializer instance as its ConverterSerializer.
 */
package app.currency;

import app.serialization.ConverterSerializer;

public final class ServerEntryCompanion {
    public final ConverterSerializer serializer() {
        return ServerEntrySerializer.INSTANCE;
    }
}
