/*
 * Saves the state of a suspended SuggestionController.fetchSuggestionsInfo call. I$0 and L$0 to
 * L$3 keep locals, and label keeps the resume point.
 */
package app.spelling;

import android.view.textservice.SuggestionsInfo;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuggestionsContinuation extends ContinuationImpl {
   int I$0;
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;
   Object result;
   int label;
   final SuggestionController controller;

   public SuggestionsContinuation(SuggestionController controller, ContinuationImpl continuation) {
      super(continuation);
      this.controller = controller;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells the suspending method that it is being resumed
      this.label |= Integer.MIN_VALUE;
      Object info = this.controller.fetchSuggestionsInfo(null, null, null, null, 0, this);
      // If the resumed call finishes without suspending again, its SuggestionsInfo is wrapped in a
      // SpellingResult; the suspended marker is passed up unchanged.
      return info == CoroutineSingletons.COROUTINE_SUSPENDED ? info : new SpellingResult((SuggestionsInfo)info);
   }
}
