/*
 * Deferred call that, when invoked, asks an NlpManager for suggestions on a fixed EditorContent,
 * using whatever subtype is active at that moment, then returns Unit.
 */
package app.spelling;

import app.subtype.Subtype;
import com.syrono.ai.keyboard.ime.nlp.NlpManager;
import editor.EditorContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Requests suggestions for the given editor content with the currently active subtype. */
public final class RequestSuggestionsAction implements Function0 {

   public final int $r8$classId;
   public final NlpManager entry;
   public final EditorContent text;

   public RequestSuggestionsAction(NlpManager entry, EditorContent text, int classId) {
      this.$r8$classId = classId;
      this.entry=entry;
      this.text=text;
   }

   public final Object invoke() {
      // Both ids behave the same. The subtype is read from the flow on each invoke, not at
      // construction, so a subtype switched between creating and running the action is honoured.
      switch (this.$r8$classId) {
         case 0:
            Subtype subtype = (Subtype)this.entry.getSubtypeManager().getActiveSubtypeFlow().getValue();
            this.entry.requestSuggestions(subtype, text);
            return Unit.INSTANCE;
         default:
            subtype = (Subtype)this.entry.getSubtypeManager().getActiveSubtypeFlow().getValue();
            this.entry.requestSuggestions(subtype, text);
            return Unit.INSTANCE;
      }
   }
}
