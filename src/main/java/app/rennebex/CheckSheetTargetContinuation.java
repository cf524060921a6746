/*
 * Suspension frame for FocusController.checkSheetTarget. The saved fields keep its locals across
 * suspension points, and label records where to resume.
 */
package app.rennebex;

public final class CheckSheetTargetContinuation extends Pb.c_2 {
    Object savedObject0;
    Object savedObject1;
    int savedInt3;
    int savedInt2;
    int savedInt1;
    int savedInt0;
    int label;
    Object result;

    final FocusController owner;

    public CheckSheetTargetContinuation(FocusController focusController, Pb.c_2 completion) {
        super(completion);
        this.owner = focusController;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label flags that this frame is being resumed rather than called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument, so resumption relies on the state saved in this
        // frame.
        return this.owner.checkSheetTarget(null, this);
    }
}
