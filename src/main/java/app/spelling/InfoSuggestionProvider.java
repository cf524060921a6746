/*
 * Extends SuggestionProvider with a call that returns an Android SuggestionsInfo.
 */
package app.spelling;

import android.view.textservice.SuggestionsInfo;

public interface InfoSuggestionProvider extends SuggestionProvider {
   SuggestionsInfo getSuggestionsInfo();
}
