/*
 * Callback that clears clearedState to null and then copies the item's name into nameState. Every
 * mode takes the same path, and getName is read each time the callback runs, not when it is built.
 */
package app.theme2;

import functions.Function0;
import lang.Unit;
import runtime.MutableState;

public final class TextStateReset implements Function0 {
    public final int mode;
    public final PreviewItem item;
    public final MutableState clearedState;
    public final MutableState nameState;

    public TextStateReset(PreviewItem item, MutableState clearedState, MutableState nameState, int mode) {
        this.mode = mode;
        this.item = item;
        this.clearedState = clearedState;
        this.nameState = nameState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 1: {
                // clearedState is written before nameState, so if getName throws, clearedState is
                // already cleared.
                this.clearedState.setValue(null);
                this.nameState.setValue(this.item.getName());
                return Unit.INSTANCE;
            }
            case 0: {
                this.clearedState.setValue(null);
                this.nameState.setValue(this.item.getName());
                return Unit.INSTANCE;
            }
        }
        this.clearedState.setValue(null);
        this.nameState.setValue(this.item.getName());
        return Unit.INSTANCE;
    }
}
