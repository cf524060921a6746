/*
 * Forwards a Play services task's success result to a ContinuationResumer, so a successful task
 * resumes the suspended coroutine with that result.
 */
package app.handwriting;

import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

public final class FunctionSuccessListener implements OnSuccessListener {
    private final Function1 function;

    public FunctionSuccessListener(final ContinuationResumer function) {
        this.function = function;
    }

    @Override
    public final void onSuccess(final Object result) {
        this.function.invoke(result);
    }
}
