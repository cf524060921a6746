/*
 * Runs when a drag ends. If the vertical offset is past the threshold it calls the current close
 * callback; otherwise it launches a coroutine in scope that resets the offset.
 */
package app.rennebex;

public final class DismissOnDragAction implements kotlin.jvm.functions.Function0 {
    public final B.e_2 offsetY;
    public final float thresholdPx;
    public final jc.B_2 scope;
    public final androidx.compose.runtime.State currentOnClose;

    public DismissOnDragAction(B.e_2 offsetY, float thresholdPx, jc.B_2 scope, androidx.compose.runtime.State currentOnClose) {
        this.offsetY = offsetY;
        this.thresholdPx = thresholdPx;
        this.scope = scope;
        this.currentOnClose = currentOnClose;
    }

    @Override
    public final Object invoke() {
        // The comparison is strict, so an offset equal to the threshold, say 120 with thresholdPx
        // 120, resets instead of closing. The callback is read from the State at this moment, so
        // the latest one runs.
        if (((Number) this.offsetY.d()).floatValue() > this.thresholdPx) {
            ((kotlin.jvm.functions.Function0) this.currentOnClose.getValue()).invoke();
        } else {
            // Created with a null continuation and handed to jc.E_2.A to run in scope.
            OffsetResetter offsetResetter = new OffsetResetter(this.offsetY, null);
            jc.E_2.A(this.scope, null, null, offsetResetter, 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
