/*
 * Callback that refreshes an AppBarState when invoked. Every mode, including values other than 0
 * and 1, makes the same AppBarState.refresh call and returns Unit, so mode has no effect on
 * behaviour.
 */
package app.theme2;

import app.ime.support.AppBarState;
import functions.Function0;
import lang.Unit;

public final class ShapeRefresher implements Function0 {
    public final int mode;
    public final AppBarState appBarState;

    public ShapeRefresher(AppBarState appBarState, int mode) {
        this.mode = mode;
        this.appBarState = appBarState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 1: {
                AppBarState.refresh(this.appBarState);
                return Unit.INSTANCE;
            }
            case 0: {
                AppBarState.refresh(this.appBarState);
                return Unit.INSTANCE;
            }
        }
        AppBarState.refresh(this.appBarState);
        return Unit.INSTANCE;
    }
}
