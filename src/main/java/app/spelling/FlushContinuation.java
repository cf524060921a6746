/*
 * Saved coroutine state for BreakIterators.flush. invokeSuspend records the resumed result, sets
 * the sign bit of label and calls flush again with null and 0 placeholders, so flush must take its
 * progress from this object.
 */
package app.spelling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushContinuation extends ContinuationImpl {

   Object result;

   int label;

   Object spilledFirst;

   Object spilledSecond;

   int spilledInt;
   final BreakIterators this$0;

   public FlushContinuation(BreakIterators owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.flush(null, 0, null, this);
   }
}
