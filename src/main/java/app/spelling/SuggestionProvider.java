/*
 * Sets the basic provider contract: take a configuration map, warm up through a suspending call,
 * and handle an action for a subtype.
 */
package app.spelling;

import app.subtype.Subtype;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuggestionProvider {
   void updateConfig(Map<String, ? extends Object> config);

   Object warmUp(Continuation<? super Unit> continuation);

   Object handleAction(Subtype subtype, PairLookupContinuation continuation);
}
