package app.network;

import app.compose.util.ComposeHelpers;
import app.requests.WritingRequestCallback;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class WriteRequestInterceptor implements Interceptor {
    private final Wb.Function0 onWritingRequest;

    public WriteRequestInterceptor(WritingRequestCallback function0) {
        this.onWritingRequest = function0;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) {
        // The cast requires OkHttp's own chain; any other Chain implementation throws
        // ClassCastException here.
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        UsageTracker.Companion.getClass();
        // Invoke the callback for writing endpoints; its failures are ignored
        if (Kb.n_2.E0(UsageTracker.getWritingEndpoints(), Kb.n_2.U0(realInterceptorChain.f.b.g))) {
            try {
                this.onWritingRequest.invoke();
            } catch (Throwable th) {
                ComposeHelpers.wrapFailure(th);
            }
        }
        // The request always proceeds, whether the callback ran, was skipped or threw.
        return realInterceptorChain.b(realInterceptorChain.f);
    }
}
