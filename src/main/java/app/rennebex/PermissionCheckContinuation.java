/*
 * Suspension frame for FocusController.checkPermissionAndFeature; savedFlag keeps one boolean
 * across a suspension point.
 */
package app.rennebex;

public final class PermissionCheckContinuation extends Pb.c_2 {
    boolean savedFlag;
    int label;
    Object result;

    final FocusController owner;

    public PermissionCheckContinuation(FocusController focusController, Pb.c_2 completion) {
        super(completion);
        this.owner = focusController;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Calls the static method with owner as its first argument and this frame as the
        // continuation.
        return FocusController.checkPermissionAndFeature(this.owner, this);
    }
}
