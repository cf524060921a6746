/*
 * Decides from Android input-type bits whether suggestions apply to an editor field.
 */
package app.spelling;

import android.text.InputType;
import app.autocorrect2.AdaptiveAutocorrect;
import editor.InputClass;
import editor.InputVariation;
import editor.WordBreakUtils;

public final class SuggestionEligibility {
   public static final SuggestionEligibility INSTANCE = new SuggestionEligibility();

   public static boolean shouldSuggest(int options, boolean force) {
      // The field's input variation must be in the adaptive autocorrect enabled set. If so, force
      // skips the disabled check; otherwise the field must not disable suggestions.
      return AdaptiveAutocorrect.getEnabledAutoCorrectionVariants().contains(WordBreakUtils.INSTANCE.inputVariationOf(options)) && (force || !isSuggestionsDisabled(options));
   }

   public static boolean isSuggestionsDisabled(int options) {
      InputClass inputClass = WordBreakUtils.INSTANCE.inputClassOf(options);
      // Suggestions are disabled when a text-class field sets the no-suggestions flag. They are
      // also disabled when a web edit text field is either not of text class or lacks the
      // auto-correct flag.
      return inputClass == InputClass.TEXT
         && (options & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0
         || WordBreakUtils.INSTANCE.inputVariationOf(options) == InputVariation.WEB_EDIT_TEXT
            && (WordBreakUtils.INSTANCE.inputClassOf(options) != InputClass.TEXT || (options & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) == 0);
   }
}
