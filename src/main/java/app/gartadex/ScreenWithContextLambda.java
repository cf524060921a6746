/*
 * Composable body holding the editor workspace, a Context, a title, two Jb.h_2 handlers, a Map and
 * several W_2 and PointerPoolHolder values. On invoke, P decides from the incoming flags whether
 * to draw. If it does, a StateTransformObserver is built from all fifteen captures, wrapped by
 * r0.d_2.e under key 354694756 and passed to ComposeHelper.WrapInSurface; otherwise S is called.
 */
package app.gartadex;

import android.content.Context;

import app.pointers.PointerPoolHolder;
import app.compose.util2.ComposeHelper;
import app.workspace.EditorWorkspace;

import j0.W_2;

import java.util.Map;

public final class ScreenWithContextLambda implements Wb.Function2 {
    public final EditorWorkspace $state;
    public final W_2 $stateF7;
    public final PointerPoolHolder $valuesA;
    public final PointerPoolHolder $valuesB;
    public final PointerPoolHolder $valuesC;
    public final W_2 $stateF8;
    public final W_2 $stateF9;
    public final Context $context;
    public final W_2 $stateF10;
    public final W_2 $stateF3;
    public final W_2 $stateF5;
    public final String $title;
    public final Jb.h_2 $onConfirm;
    public final Jb.h_2 $onDismiss;
    public final Map $strings;

    /**
     * The constructor and StateTransformObserver take the same fifteen values in the same order,
     * starting with the workspace; several W_2 are adjacent, so a swapped pair would compile.
     */
    public ScreenWithContextLambda(EditorWorkspace state, W_2 stateF7, PointerPoolHolder valuesA, PointerPoolHolder valuesB, PointerPoolHolder valuesC, W_2 stateF8, W_2 stateF9, Context context, W_2 stateF10, W_2 stateF3, W_2 stateF5, String title, Jb.h_2 onConfirm, Jb.h_2 onDismiss, Map strings) {
        this.$state = state;
        this.$stateF7 = stateF7;
        this.$valuesA = valuesA;
        this.$valuesB = valuesB;
        this.$valuesC = valuesC;
        this.$stateF8 = stateF8;
        this.$stateF9 = stateF9;
        this.$context = context;
        this.$stateF10 = stateF10;
        this.$stateF3 = stateF3;
        this.$stateF5 = stateF5;
        this.$title = title;
        this.$onConfirm = onConfirm;
        this.$onDismiss = onDismiss;
        this.$strings = strings;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        j0.Composer composer = (j0.Composer) composerObj;
        // An Integer is required here; any other boxed type throws ClassCastException.
        int changedFlags = ((Integer) changedObj).intValue();
        j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
        if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
            // A new observer is built on every pass that reaches this line, always from the same
            // captured objects, and WrapInSurface gets 6 as its last argument.
            ComposeHelper.WrapInSurface(r0.d_2.e(354694756, new StateTransformObserver(this.$state, this.$stateF7, this.$valuesA, this.$valuesB, this.$valuesC, this.$stateF8, this.$stateF9, this.$context, this.$stateF10, this.$stateF3, this.$stateF5, this.$title, this.$onConfirm, this.$onDismiss, this.$strings), composerImpl), composerImpl, 6);
            return Jb.Unit.a;
        }
        composerImpl.S();
        return Jb.Unit.a;
    }
}
