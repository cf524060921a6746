/*
 * Returns the single NavGraph.INSTANCE as the KSerializer on each call.
 */
package app.quickactions;

import kotlinx.serialization.KSerializer;

public final class ActionSerializerHolder {
    public final KSerializer serializer() {
        return NavGraph.INSTANCE;
    }
}
