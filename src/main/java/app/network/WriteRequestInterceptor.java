/*
 * An OkHttp interceptor that calls a supplied callback before any request whose last path segment
 * names one of UsageTracker's writing endpoints, then forwards the request unchanged. Exceptions
 * from the callback are caught, so they never block the request.
 */
package app.network;

import app.compose.util.ComposeHelpers;
import java.io.IOException;
import kotlin.jvm.functions.Function0;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class WriteRequestInterceptor implements Interceptor {
    private final Function0 onWritingRequest;

    public WriteRequestInterceptor(Function0 onWritingRequest) {
        this.onWritingRequest = onWritingRequest;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The cast needs OkHttp's own chain, and any other Chain implementation throws
        // ClassCastException.
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        // Invoke the callback for writing endpoints; its failures are ignored
        java.util.List<String> segments = realInterceptorChain.request().url().pathSegments();
        // Example: path /a/b gives the segment "b" to check. OkHttp's pathSegments has at least
        // one entry, so the index is never negative.
        if (UsageTracker.Companion.getWRITING_ENDPOINTS().contains(segments.get(segments.size() - 1))) {
            try {
                this.onWritingRequest.invoke();
            } catch (Throwable th) {
                ComposeHelpers.INSTANCE.wrapFailure(th);
            }
        }
        return realInterceptorChain.proceed(realInterceptorChain.request());
    }
}
