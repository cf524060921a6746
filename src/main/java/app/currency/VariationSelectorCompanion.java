package app.currency;

import app.serialization.ConverterSerializer;

public final class VariationSelectorCompanion {
    /**
     * Every call returns the same shared INSTANCE rather than building a serializer.
     */
    public final ConverterSerializer serializer() {
        return VariationSelectorSerializer.INSTANCE;
    }
}
