/*
 * JSON null primitive with a shared INSTANCE. asString gives the text null, which the toString
 * inherited from JsonPrimitive also returns.
 */
package json;

import serialization.ConverterSerializer;

public final class JsonNull extends JsonPrimitive {
    public static final JsonNull INSTANCE = new JsonNull();

    public final ConverterSerializer serializer() {
        return CachedResult.INSTANCE;
    }

    @Override
    public final String asString() {
        return "null";
    }
}
