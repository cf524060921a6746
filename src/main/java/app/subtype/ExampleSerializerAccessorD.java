package app.subtype;

import uc.ConverterSerializer;

public final class ExampleSerializerAccessorD {
    public final ConverterSerializer serializer() {
        // Returns the shared SubtypeSerializer instance as this type's serializer.
        return SubtypeSerializer.INSTANCE;
    }
}
