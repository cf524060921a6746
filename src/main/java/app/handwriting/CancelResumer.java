/*
 * Turns a Play services task cancellation into coroutine cancellation: when onCanceled fires, the
 * stored continuation is cancelled with a null cause, so the suspended caller stops waiting.
 */
package app.handwriting;

import com.google.android.gms.tasks.OnCanceledListener;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancelResumer implements OnCanceledListener {
    final CancellableContinuation continuation;
    
    public CancelResumer(final CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }
    
    @Override
    public final void onCanceled() {
        this.continuation.cancel(null);
    }
}
