/*
 * Describes one suggestion request: the text before and after the cursor, an optional maximum
 * count, a locale tag, the autocorrect and secure-field flags, and the provider to ask.
 */
package app.spelling;

public interface SuggestionRequest {
   CharSequence getTextBeforeCursor();

   CharSequence getTextAfterCursor();

   Integer getMaxSuggestions();

   String getLocaleTag();

   boolean isAutoCorrectEnabled();

   boolean isSecureField();

   WordSelector getSuggestionProvider();
}
