/*
 * Saved suspension state for the manager's handlePrimaryClip, holding int, long, object and
 * boolean locals across suspensions.
 */
package app.clipboard2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClipLoadContinuation extends ContinuationImpl {
   int savedInt;
   long savedLong;
   Object saved0;
   Object saved1;
   boolean flag;
   int label;
   Object result;
   final ClipboardHistoryManager this$0;

   public ClipLoadContinuation(ClipboardHistoryManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The result is stored and the sign bit of label is set, then handlePrimaryClip is
      // re-entered with null, 0 and false plus this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.handlePrimaryClip(null, 0L, false, this);
   }
}
