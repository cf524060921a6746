/*
 * Saved suspension state for the manager's finishSystemClipWrite, with up to three object locals
 * in saved0 to saved2.
 */
package app.clipboard2;

import Pb.ContinuationImpl;

public final class ClipFlushContinuation extends ContinuationImpl {
   Object saved0;
   Object saved1;
   Object saved2;
   int label;
   Object result;
   final ClipboardHistoryManager this$0;

   public ClipFlushContinuation(ClipboardHistoryManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The result is stored and the sign bit of label is set before finishSystemClipWrite is
      // re-entered with this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.finishSystemClipWrite(null, this);
   }
}
