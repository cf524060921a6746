/*
 * Wraps a request and runs AwaitRequestLambda on it with EmptyCoroutineContext. A null result
 * cancels the request before it is returned, and cancel() cancels the request directly.
 */
package app.spelling;

import kotlin.coroutines.EmptyCoroutineContext;

public final class RequestTimeoutGuard {
   private final jc.H_2 request;

   public RequestTimeoutGuard(jc.I_2 request) {
      this.request = request;
   }

   /**
    * Gives code outside the class read access to the private request field.
    */
   public static final jc.H_2 access$getRequest$p(RequestTimeoutGuard guard) {
      return guard.request;
   }

   public final Object awaitWithTimeout() {
      AwaitRequestLambda block = new AwaitRequestLambda(200L, this, null);
      Object result = jc.E_2.E(EmptyCoroutineContext.INSTANCE, block);
      // No result means the wait gave up, so the request is dropped
      if (result == null) {
         this.request.cancel(null);
      }
      return result;
   }

   public final void cancel() {
      this.request.cancel(null);
   }
}
