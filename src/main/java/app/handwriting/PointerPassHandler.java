/*
 * A single shared pointer input handler that passes its scope and a new
 * PointerPassHandler$invoke$2 block to E.g1_2.d.
 */
package app.handwriting;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PointerPassHandler implements PointerInputEventHandler {
    public static final PointerPassHandler INSTANCE;
    
    static {
        INSTANCE = new PointerPassHandler();
    }
    
    @Override
    public final Object invoke(final PointerInputScope pointerScope, final Continuation continuation) {
        final Object result = E.g1_2.d(pointerScope, new PointerPassHandler$invoke$2(2, null), continuation);
        // COROUTINE_SUSPENDED is handed back so the caller suspends too; any completed result is
        // replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
