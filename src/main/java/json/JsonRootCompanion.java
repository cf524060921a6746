/*
 * serializer() returns AdaptiveThresholds.INSTANCE on each call; JsonElement.Companion is an
 * instance of this class.
 */
package json;

import serialization.ConverterSerializer;

public final class JsonRootCompanion {
    public final ConverterSerializer serializer() {
        return AdaptiveThresholds.INSTANCE;
    }
}
