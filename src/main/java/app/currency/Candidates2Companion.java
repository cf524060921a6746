/*
 * Returns the shared Candidates2 instance as its ConverterSerializer.
 */
package app.currency;

import app.serialization.ConverterSerializer;

public final class Candidates2Companion {
    public final ConverterSerializer serializer() {
        return Candidates2.INSTANCE;
    }
}
