/*
 * Saves the state of a suspended SuggestionController.fetchReadingSuggestions call. I$0 keeps an
 * int local, the L fields keep objects and label keeps the resume point. invokeSuspend resumes
 * that method with this object.
 */
package app.spelling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
   int I$0;
   Object L$0;
   Object L$1;
   Object result;
   int label;
   final SuggestionController controller;

   public FetchContinuation(SuggestionController controller, ContinuationImpl continuation) {
      super(continuation);
      this.controller = controller;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells the suspending method that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.controller.fetchReadingSuggestions(null, this);
   }
}
