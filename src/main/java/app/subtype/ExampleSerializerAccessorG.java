/*
 * Returns the shared SubtypeLayoutMapSerializer instance on every call, typed as KSerializer.
 */
package app.subtype;

import kotlinx.serialization.KSerializer;

public final class ExampleSerializerAccessorG {
    public final KSerializer serializer() {
        return SubtypeLayoutMapSerializer.INSTANCE;
    }
}
