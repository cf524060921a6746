/*
 * Returns the shared ModelSerializer singleton on every serializer() call.
 */
package app.keyboard.textkey;

public final class ModelCompanion {
    public final uc.a_2 serializer() {
        return ModelSerializer.INSTANCE;
    }
}
