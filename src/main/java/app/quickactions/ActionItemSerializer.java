/*
 * Returns the single RichMediaItem.INSTANCE as the KSerializer on each call.
 */
package app.quickactions;

import kotlinx.serialization.KSerializer;

public final class ActionItemSerializer {
    public final KSerializer serializer() {
        return RichMediaItem.INSTANCE;
    }
}
