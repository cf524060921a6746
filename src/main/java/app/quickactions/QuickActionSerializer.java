package app.quickactions;

import kotlinx.serialization.KSerializer;

public final class QuickActionSerializer {
    /**
     * Returns the cached QuickAction serializer on every call.
     */
    public final KSerializer serializer() {
        return QuickAction.Companion.serializer();
    }
}
