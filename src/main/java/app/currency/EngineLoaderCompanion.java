/*
 * Returns the shared EngineLoader instance as its ConverterSerializer.
 */
package app.currency;

import app.serialization.ConverterSerializer;

public final class EngineLoaderCompanion {
    public final ConverterSerializer serializer() {
        return EngineLoader.INSTANCE;
    }
}
