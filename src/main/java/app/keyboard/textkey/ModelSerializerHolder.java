/*
 * Returns the TextKeySerializer singleton, typed as a kotlinx KSerializer.
 */
package app.keyboard.textkey;

public final class ModelSerializerHolder {
    public final kotlinx.serialization.KSerializer serializer() {
        return TextKeySerializer.INSTANCE;
    }
}
