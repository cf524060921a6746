/*
 * Saved suspension state for the manager's isHistoryReady, keeping a timestamp between
 * suspensions.
 */
package app.clipboard2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HistoryLoadContinuation extends ContinuationImpl {
   long timestamp;
   int label;
   Object result;
   final ClipboardHistoryManager this$0;

   public HistoryLoadContinuation(ClipboardHistoryManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, then re-enters isHistoryReady with 0 and this continuation,
      // which holds the saved timestamp.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.isHistoryReady(0L, this);
   }
}
