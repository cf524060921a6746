/*
 * Composable body that captures an editor workspace, five PointerPoolHolder values and ten W_2
 * values. On invoke it wraps a DialogContent built from all sixteen in
 * ComposeHelper.WrapInSurface. The composer call P, fed from the incoming flags, decides between
 * drawing and calling S. Nothing is kept between passes: a new DialogContent is built each time
 * the draw branch runs, from the same captured objects.
 */
package app.gartadex;

import app.pointers.PointerPoolHolder;
import app.compose.util2.ComposeHelper;
import app.workspace.EditorWorkspace;

import j0.W_2;

public final class ScreenContentLambda implements Wb.Function2 {
    public final EditorWorkspace $state;
    public final PointerPoolHolder $stateF1;
    public final PointerPoolHolder $stateF2;
    public final PointerPoolHolder $stateF3;
    public final PointerPoolHolder $stateF4;
    public final PointerPoolHolder $stateF5;
    public final W_2 $stateF6;
    public final W_2 $stateF7;
    public final W_2 $stateF8;
    public final W_2 $stateF9;
    public final W_2 $stateF10;
    public final W_2 $stateF11;
    public final W_2 $stateF12;
    public final W_2 $stateF13;
    public final W_2 $stateF14;
    public final W_2 $stateF15;

    /**
     * The workspace comes last here but first in the DialogContent call; ten W_2 parameters sit
     * side by side, so a swapped pair compiles without error.
     */
    public ScreenContentLambda(PointerPoolHolder stateF1, PointerPoolHolder stateF2, PointerPoolHolder stateF3, PointerPoolHolder stateF4, PointerPoolHolder stateF5, W_2 stateF6, W_2 stateF7, W_2 stateF8, W_2 stateF9, W_2 stateF10, W_2 stateF11, W_2 stateF12, W_2 stateF13, W_2 stateF14, W_2 stateF15, EditorWorkspace state) {
        this.$state = state;
        this.$stateF1 = stateF1;
        this.$stateF2 = stateF2;
        this.$stateF3 = stateF3;
        this.$stateF4 = stateF4;
        this.$stateF5 = stateF5;
        this.$stateF6 = stateF6;
        this.$stateF7 = stateF7;
        this.$stateF8 = stateF8;
        this.$stateF9 = stateF9;
        this.$stateF10 = stateF10;
        this.$stateF11 = stateF11;
        this.$stateF12 = stateF12;
        this.$stateF13 = stateF13;
        this.$stateF14 = stateF14;
        this.$stateF15 = stateF15;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        j0.Composer composer = (j0.Composer) composerObj;
        int changedFlags = ((Integer) changedObj).intValue();
        j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
        // Flags 2 gives P the pair (0, false) and flags 3 gives (1, true).
        if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
            // DialogContent receives the workspace, then F1 to F15 in field order, plus a trailing
            // 0; r0.d_2.e wraps it under key 1936256600 before WrapInSurface, which gets 6.
            ComposeHelper.WrapInSurface(r0.d_2.e(1936256600, new DialogContent(this.$state, this.$stateF1, this.$stateF2, this.$stateF3, this.$stateF4, this.$stateF5, this.$stateF6, this.$stateF7, this.$stateF8, this.$stateF9, this.$stateF10, this.$stateF11, this.$stateF12, this.$stateF13, this.$stateF14, this.$stateF15, 0), composerImpl), composerImpl, 6);
            return Jb.Unit.a;
        }
        composerImpl.S();
        return Jb.Unit.a;
    }
}
