/*
 * serializer() always returns the single NavGraph.INSTANCE object without building anything.
 */
package json;

import serialization.ConverterSerializer;

public final class JsonSerializerCompanion {
    public final ConverterSerializer serializer() {
        return NavGraph.INSTANCE;
    }
}
