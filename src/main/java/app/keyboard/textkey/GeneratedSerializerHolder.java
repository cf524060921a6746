/*
 * Returns the shared GeneratedKeyboardSerializer singleton on every serializer() call.
 */
package app.keyboard.textkey;

public final class GeneratedSerializerHolder {
    public final uc.a_2 serializer() {
        return GeneratedKeyboardSerializer.INSTANCE;
    }
}
