package app.subtype;

import uc.ConverterSerializer;

public final class ExampleSerializerAccessorG {
    public final ConverterSerializer serializer() {
        // Returns the shared SubtypeLayoutMapSerializer instance as this type's serializer.
        return SubtypeLayoutMapSerializer.INSTANCE;
    }
}
