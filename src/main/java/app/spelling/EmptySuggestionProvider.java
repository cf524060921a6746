/*
 * Provides a suggestion provider that does nothing, shared through INSTANCE. Configuration,
 * warm-up and action calls return at once, cut preparation returns an empty list, word lookups
 * answer false and listener calls have no effect. It implements both InfoSuggestionProvider and
 * WordSelector, so it fits where either is expected.
 */
package app.spelling;

import android.view.textservice.SuggestionsInfo;
import app.subtype.Subtype;
import editor.CompletionContinuation;
import editor.EditorContent;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class EmptySuggestionProvider implements InfoSuggestionProvider, WordSelector {
   /**
    * The class has no fields, so one instance serves every caller.
    */
   public static final EmptySuggestionProvider INSTANCE = new EmptySuggestionProvider();

   @Override
   public void updateConfig(Map<String, ? extends Object> config) {
   }

   @Override
   public Object handleAction(Subtype subtype, PairLookupContinuation continuation) {
      return Unit.INSTANCE;
   }

   @Override
   public Object warmUp(Continuation<? super Unit> continuation) {
      return Unit.INSTANCE;
   }

   @Override
   public Object suggestWithContext(Subtype subtype, CharSequence before, CharSequence after, SuggestionOptions options, int maxCount, CompletionContinuation continuation) {
      // Context suggestions go through the interface's shared default, which receives this
      // provider; the options argument is not passed on.
      return WordSelector.defaultSuggestWithContext(this, subtype, before, after, maxCount, continuation);
   }

   @Override
   public SuggestionsInfo getSuggestionsInfo() {
      // The spelling answer has zero attribute flags and the empty string array from
      // SpellingResult.
      return new SuggestionsInfo(0, SpellingResult.emptyStringArray());
   }

   @Override
   public Object prepareCut(Subtype subtype, EditorContent content, int maxCount, boolean lenient, boolean restricted, Continuation<? super List<? extends InputState>> continuation) {
      return CollectionsKt.emptyList();
   }

   @Override
   public void getSession(SuggestionRequest request) {
   }

   @Override
   public Boolean lookupCut(String word) {
      return false;
   }

   @Override
   public Unit setListener(SuggestionRequest request) {
      return Unit.INSTANCE;
   }

   @Override
   public void removeListener(SuggestionRequest request) {
   }
}
