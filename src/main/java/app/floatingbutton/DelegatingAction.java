package app.floatingbutton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every mode only invokes the wrapped callback and returns Unit, so switchingField does not change
 * behavior. The callback must be non-null or the invoke call throws.
 */
public final class DelegatingAction implements Function0 {

    public final int switchingField;
    public final Function0 t;

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0:
                Function0 onRemoveClick = this.t;
                onRemoveClick.invoke();
                return Unit.INSTANCE;
            case 1:
                onRemoveClick = this.t;
                onRemoveClick.invoke();
                return Unit.INSTANCE;
            case 2:
                onRemoveClick = this.t;
                onRemoveClick.invoke();
                return Unit.INSTANCE;
            case 3:
                onRemoveClick = this.t;
                onRemoveClick.invoke();
                return Unit.INSTANCE;
            case 4:
                onRemoveClick = this.t;
                onRemoveClick.invoke();
                return Unit.INSTANCE;
            default:
                onRemoveClick = this.t;
                onRemoveClick.invoke();
                return Unit.INSTANCE;
        }
    }

    public DelegatingAction(int i, Function0 function0) {
        this.switchingField = i;
        this.t = function0;
    }
}
