package app.quickactions;

import kotlinx.serialization.KSerializer;

public final class QuickActionSerializer {
    /**
     * Returns the cached TextCase serializer on every call.
     */
    public final KSerializer serializer() {
        return TextCase.Companion.serializer();
    }
}
