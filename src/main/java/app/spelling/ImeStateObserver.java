/*
 * A single StateObserver whose action is picked by $r8$classId. Ids 0 and 1 launch a deferred
 * update or a suggestion update on a SuggestionController; any other id unboxes the Boolean and
 * updates fullscreen mode on a FlorisImeService.
 */
package app.spelling;

import com.syrono.ai.keyboard.FlorisImeService;
import state.StateObserver;

public final class ImeStateObserver implements StateObserver {

   public final int $r8$classId;
   public final Object entry;

   public ImeStateObserver(Object obj, int i) {
      this.$r8$classId = i;
      this.entry=obj;
   }

   public final void onChanged(Object obj) {
      Object target = entry;
      // entry must have the type its id expects, or the cast throws ClassCastException.
      switch (this.$r8$classId) {
         case 0:
            SuggestionController.launchDeferredUpdate((SuggestionController)target);
            return;
         case 1:
            SuggestionController.launchSuggestionUpdate((SuggestionController)target);
            return;
         default:
            ((Boolean)obj).booleanValue();
            ((FlorisImeService)target).updateFullscreenMode();
      }
   }
}
