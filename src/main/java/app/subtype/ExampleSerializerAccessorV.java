/*
 * Returns the ComposingSession singleton on every call, typed as ConverterSerializer.
 */
package app.subtype;

import uc.ConverterSerializer;

public final class ExampleSerializerAccessorV {
    public final ConverterSerializer serializer() {
        return ComposingSession.INSTANCE;
    }
}
