/*
 * Returns the shared SubtypeSerializer instance on every call, typed as KSerializer.
 */
package app.subtype;

import kotlinx.serialization.KSerializer;

public final class ExampleSerializerAccessorD {
    public final KSerializer serializer() {
        return SubtypeSerializer.INSTANCE;
    }
}
