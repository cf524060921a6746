/*
 * Saves the state of a suspended PadEnglish.queryPackState call. L$0 to L$2 keep object locals and
 * label keeps the resume point, and invokeSuspend resumes the call with this object.
 */
package app.spelling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   Object result;
   int label;
   final PadEnglish padEnglish;

   public WaitContinuation(PadEnglish padEnglish, ContinuationImpl continuation) {
      super(continuation);
      this.padEnglish = padEnglish;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells the suspending method that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.padEnglish.queryPackState(null, null, this);
   }
}
