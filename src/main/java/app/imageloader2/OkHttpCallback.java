/*
 * Bridges an OkHttp Call to a cancellable continuation: a response resumes it with the Response, a
 * failure resumes it with a wrapped failure result, and invoke, used as the cancellation handler,
 * cancels the call.
 */
package app.imageloader2;

import runtime.Unit;

import app.compose.util.ComposeHelpers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class OkHttpCallback implements Callback, functions.Function1 {

    public final Call call;

    public final async.CancellableContinuation continuation;

    public OkHttpCallback(Call call, async.CancellableContinuation $completion) {

        this.call = call;

        this.continuation = $completion;

    }

    @Override

    public final Object invoke(Object cause) {

        Throwable th = (Throwable) cause;

        try {

            // Any error from cancel is swallowed so the cancellation handler itself never throws.
            call.cancel();

        } catch (Throwable unused) {

        }

        return Unit.instance;

    }

    @Override

    public final void onFailure(Call call, IOException err) {

        if (call.d()) {

            return;

        }

        // Wrapping turns the IOException into a failure result, so the waiting coroutine sees it
        // as an exception rather than as a value.
        runtime.Failure failure = ComposeHelpers.wrapFailure(err);

        this.continuation.resumeWith(failure);

    }

    @Override

    public final void onResponse(Call call, Response response) {

        this.continuation.resumeWith(response);

    }

}
