/*
 * Saved coroutine state for BreakIterators.loadState. invokeSuspend stores the resumed result,
 * sets the sign bit of label and re-enters loadState with null and 0 placeholders, so the real
 * progress travels in this object's fields.
 */
package app.spelling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {

   Object result;

   int label;

   Object spilledFirst;

   Object spilledSecond;

   int spilledInt;
   final BreakIterators this$0;

   public LoadStateContinuation(BreakIterators owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadState(null, 0, null, this);
   }
}
