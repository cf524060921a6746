/*
 * Offers the current clipboard item as suggestion chips while the editor text is blank. prepareCut
 * reads the clipboard setting and the current entry from the controller. If the entry is still
 * inside the recent window, it returns that entry followed by one copy for each chip string.
 * removeListener records the timestamp of a chosen entry in lastClipboardItemCopiedAt, and
 * prepareCut then stops offering that entry. The other WordSelector methods do nothing or return
 * defaults.
 */
package app.spelling;

import app.clipboard.ClipEntry;
import app.clipboard.ClipboardItemType;
import app.subtype.Subtype;
import editor.CompletionContinuation;
import editor.EditorContent;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import lambdas.ChipLambda;

public final class ClipboardSuggestionProvider implements WordSelector {
   final SuggestionController controller;
   private final AddConfigurationLambda chipValues;
   private final String providerId;
   /**
    * Timestamp of the last item taken from a chip, and null until one is taken; prepareCut skips
    * any entry whose timestamp equals it exactly.
    */
   private Long lastClipboardItemCopiedAt;

   public ClipboardSuggestionProvider(SuggestionController controller) {
      this.controller = controller;
      this.chipValues = new AddConfigurationLambda(new ChipLambda(8));
      this.providerId = "org.florisboard.nlp.providers.clipboard";
   }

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
      // Delegates to the interface's shared default, and the options argument is not passed on.
      return WordSelector.defaultSuggestWithContext(this, subtype, before, after, maxCount, continuation);
   }

   @Override
   public Object prepareCut(Subtype subtype, EditorContent content, int maxCount, boolean lenient, boolean restricted, Continuation<? super List<? extends InputState>> continuation) {
      // Nothing is offered unless the clipboard setting is on; its value is read through f() and
      // cast to Boolean.
      if (((Boolean)((xb.i_2)this.controller.getSettings().getClipboardPrefs().getClipboardEnabled()).f()).booleanValue()) {
         ClipEntry entry = this.controller.getClipboardManager().getCurrentFlow().getValue();
         Long lastCopiedAt = this.lastClipboardItemCopiedAt;
         if (entry != null) {
            // Only offered while the editor is empty and the item was not taken or reverted yet
            if ((lastCopiedAt == null || entry.getTimestamp() != lastCopiedAt.longValue())
               && StringsKt.isBlank(content.getText())
               && !this.controller.getClipboardManager().wasReverted(entry)) {
               // A text entry with null or blank text ends the call with an empty list, while
               // entries of any other type go on.
               if (entry.getType() == ClipboardItemType.TEXT) {
                  String text = entry.getText();
                  if (text == null || StringsKt.isBlank(text)) {
                     return CollectionsKt.emptyList();
                  }
               }

               List<InputState> chips = CollectionsKt.createListBuilder();
               // The window setting is in seconds, so it is scaled by 1000 to compare with the age
               // in milliseconds. For example, a window of 60 and an entry copied 45000 ms ago
               // gives 45000 < 60000, so chips are added. At 61000 ms nothing is added and an
               // empty list is built.
               if (System.currentTimeMillis() - entry.getTimestamp()
                  < ((Number)((xb.i_2)this.controller.getSettings().getClipboardPrefs().getRecentWindowSeconds()).f()).intValue()
                     * 1000) {
                  // The entry itself comes first, carrying whether it is pinned.
                  chips.add(new InputState(entry, this, this.controller.getClipboardManager().isPinned(entry)));

                  for(String chip : (List<String>)this.chipValues.chipsFor(entry)) {
                     // Each chip string yields a copy of the entry built with that string, marked
                     // as not pinned.
                     chips.add(new InputState(ClipEntry.copyWith$default(entry, chip, null, 0L, false, null, 123), this, false));
                  }
               }

               return CollectionsKt.build(chips);
            }
         }
      }

      // Reached when the clipboard setting is off, there is no current entry, the entry was
      // already taken or reverted, or the editor has text.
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
      // Remembers the item so it is not suggested again
      if (request instanceof InputState) {
         // Requests that are not InputState leave the remembered timestamp unchanged.
         long timestamp = ((InputState)request).getEntry().getTimestamp();
         this.lastClipboardItemCopiedAt = timestamp;
      }
   }
}
