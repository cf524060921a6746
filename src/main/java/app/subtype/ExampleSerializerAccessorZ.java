/*
 * Returns the CachedVersionCompanion singleton on every call, typed as ConverterSerializer.
 */
package app.subtype;

import uc.ConverterSerializer;

public final class ExampleSerializerAccessorZ {
    public final ConverterSerializer serializer() {
        return CachedVersionCompanion.INSTANCE;
    }
}
