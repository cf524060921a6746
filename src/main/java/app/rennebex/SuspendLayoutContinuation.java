/*
 * Carries the state of a suspended FocusController.refreshOverlay call. On resume, the delivered
 * value is stored and refreshOverlay is called again with this object.
 */
package app.rennebex;

public final class SuspendLayoutContinuation extends Pb.ContinuationImpl {
    java.lang.Object result;
    int label;
    final FocusController owner;

    public SuspendLayoutContinuation(FocusController focusController, Pb.ContinuationImpl continuation) {
        super(continuation);
        owner = focusController;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        result = obj;
        // The sign bit is set on label before re-entry, and refreshOverlay receives this
        // continuation with result already filled in.
        label |= Integer.MIN_VALUE;
        return owner.refreshOverlay(this);
    }
}
