/*
 * Zero-argument action that passes its stored ReplyTone to its stored one-argument callback and
 * returns Unit. It lets a tone choice be bound once and fired later with no arguments.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {

    /**
     * Selects the switch branch in invoke. 0 and every other value reach the same callback call
     * with the same tone.
     */
    public final int kind;
    public final Function1 callback;
    public final ReplyTone value;

    public ActionCallback(Function1 callback, ReplyTone replyTone, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = replyTone;
    }

    @Override
    public final Object invoke() {
        Function1 callback = this.callback;
        ReplyTone uiTone = this.value;
        switch (this.kind) {
            case 0:
                callback.invoke(uiTone);
                return Unit.INSTANCE;
            default:
                callback.invoke(uiTone);
                return Unit.INSTANCE;
        }
    }
}
