package app.currency;

import kotlinx.serialization.KSerializer;

public final class VariationSelectorCompanion {
    /**
     * Every call returns the same shared generated serializer rather than building one.
     */
    public final KSerializer<VariationSelectorSerializer> serializer() {
        return VariationSelectorSerializer.Companion.serializer();
    }
}
