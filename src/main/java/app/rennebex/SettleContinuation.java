/*
 * Suspension frame for DragToDismissState.settle; savedLong keeps a long across a suspension
 * point.
 */
package app.rennebex;

public final class SettleContinuation extends Pb.c_2 {
    long savedLong;
    int label;
    Object result;

    final DragToDismissState owner;

    public SettleContinuation(DragToDismissState dragToDismissState, Pb.c_2 completion) {
        super(completion);
        this.owner = dragToDismissState;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Passes 0L, so resumption relies on the state saved in this frame, not the argument.
        return this.owner.settle(0L, this);
    }
}
