/*
 * Returns the shared PadLineStatus instance as its ConverterSerializer.
 */
package app.currency;

import app.serialization.ConverterSerializer;

public final class PadLineStatusCompanion {
    public final ConverterSerializer serializer() {
        return PadLineStatus.INSTANCE;
    }
}
