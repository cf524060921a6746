/*
 * serializer() returns the shared AddConfigurationLambda.INSTANCE on every call and creates
 * nothing.
 */
package json;

import serialization.ConverterSerializer;

public final class JsonElementCompanion {
    public final ConverterSerializer serializer() {
        return AddConfigurationLambda.INSTANCE;
    }
}
