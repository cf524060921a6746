/*
 * A continuation object for FocusController.measureSheetField. It holds the spill slots, label and
 * result that the method keeps across suspension, and it re-enters the method with itself on
 * resume.
 */
package app.rennebex;

public final class FocusCoroutine extends Pb.c_2 {
    Object spill0;
    Object spill1;
    int label;
    Object result;

    final FocusController outer;

    public FocusCoroutine(FocusController outer, Pb.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entering measureSheetField, which reads it
        // together with the stored result.
        label |= Integer.MIN_VALUE;
        return FocusController.measureSheetField(outer, this);
    }
}
