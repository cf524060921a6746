/*
 * Returns the AutocommitProfile object as this type's KSerializer.
 */
package app.ui.compose2;

import uc.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return AutocommitProfile.INSTANCE;
    }
}
