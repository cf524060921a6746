/*
 * Pointer-input handler for a quick action that starts a new InputState for every gesture through
 * awaitEachGesture, passing the enabled flag, action type, interaction source, action, context and
 * a null final argument. Returning COROUTINE_SUSPENDED unchanged lets the caller suspend with it;
 * any other completion yields Unit.
 */
package app.quickactions;

import android.content.Context;
import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class GuardedAction implements PointerInputEventHandler {
    final boolean $isEnabled;
    final QuickActionType $type;
    final MutableInteractionSource $interactionSource;
    final QuickAction $action;
    final Context $context;

    public GuardedAction(boolean z, QuickActionType quickActionType, MutableInteractionSource mutableInteractionSource, QuickAction textCase, Context context) {
        this.$isEnabled = z;
        this.$type = quickActionType;
        this.$interactionSource = mutableInteractionSource;
        this.$action = textCase;
        this.$context = context;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // The fields are final, so each InputState is built from the values captured when this
        // handler was created, not from later changes.
        Object objD = ForEachGestureKt.awaitEachGesture(pointerInputScope, new InputState(this.$isEnabled, this.$type, this.$interactionSource, this.$action, this.$context, null), continuation);
        return objD == CoroutineSingletons.COROUTINE_SUSPENDED ? objD : Unit.INSTANCE;
    }
}
