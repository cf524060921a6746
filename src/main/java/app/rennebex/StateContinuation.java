/*
 * Suspension frame for FocusController.followRecreatedTryField. It keeps five objects and a long
 * across suspension points.
 */
package app.rennebex;

public final class StateContinuation extends Pb.c_2 {
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    Object savedObject4;
    long savedLong;
    int label;
    Object result;

    final FocusController owner;

    public StateContinuation(FocusController focusController, Pb.c_2 completion) {
        super(completion);
        this.owner = focusController;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument, so resumption relies on the saved fields.
        return this.owner.followRecreatedTryField(null, this);
    }
}
