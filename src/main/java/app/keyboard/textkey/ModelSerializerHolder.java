package app.keyboard.textkey;

public final class ModelSerializerHolder {
    /**
     * Returns the shared TextKeySerializer instance each time it is called.
     */
    public final uc.a_2 serializer() {
        return TextKeySerializer.INSTANCE;
    }
}
