/*
 * Adapts a pointer-input callback to a KeyPressHandler built from the session, key data, feedback
 * controller and pressed-state value captured at construction. The work is delegated to E.g1_2.d
 * on the given scope.
 */
package app.keyboard.content;

import app.currency.KeyboardModes.CharacterKey;
import app.input.ChatSession;
import app.input.InputFeedbackController;
import app.keyboard.textkey.TextKeyDefaults;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import j0.W_2;

public final class PointerInputHandler implements PointerInputEventHandler {

    final ChatSession inputEventDispatcher;

            final CharacterKey keyData;

            final InputFeedbackController inputFeedbackController;

            final W_2 isPressed;


    /**
     * keyData arrives as a TextKeyDefaults and is stored in a CharacterKey field, so
     * TextKeyDefaults must be assignable to CharacterKey.
     */
    public PointerInputHandler(ChatSession inputEventDispatcher, TextKeyDefaults keyData, InputFeedbackController inputFeedbackController, W_2 isPressed) {
        this.inputEventDispatcher = inputEventDispatcher;
        this.keyData = keyData;
        this.inputFeedbackController = inputFeedbackController;
        this.isPressed = isPressed;

    }

    @Override
    public final Object invoke(O0.v_2 scope, Nb.d_2 continuation) {
        // Each invocation builds a fresh KeyPressHandler. A suspension marker is returned as is,
        // and any other result becomes kotlin.Unit.INSTANCE.
        Object result = E.g1_2.d(scope, new KeyPressHandler(this.inputEventDispatcher, this.keyData, this.inputFeedbackController, this.isPressed, null), continuation);
        return result == Ob.a_2.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
