package app.spelling;

import app.autocorrect2.AdaptiveAutocorrect;
import editor.AutocorrectVariant;
import editor.ImeOptionsParser;
import editor.InputClass;

public final class KeyEventFilter {
   public static final KeyEventFilter INSTANCE = new KeyEventFilter();

   /**
    * The variant must be enabled in every case. force only skips the check for disabled
    * suggestions.
    */
   public static boolean shouldSuggest(int options, boolean force) {
      return AdaptiveAutocorrect.getEnabledAutoCorrectionVariants().contains(ImeOptionsParser.getVariant(options)) && (force || !isSuggestionsDisabled(options));
   }

   // 0x80000 is the no-suggestions input flag, 32768 (0x8000) the auto-correct flag
   public static boolean isSuggestionsDisabled(int options) {
      InputClass inputClass = ImeOptionsParser.getInputClass(options);
      // Web edit text counts as disabled unless it is in the text class and has the auto-correct
      // flag set.
      return inputClass == InputClass.TEXT
         && (options & 0x80000) != 0
         || ImeOptionsParser.getVariant(options) == AutocorrectVariant.WEB_EDIT_TEXT
            && (ImeOptionsParser.getInputClass(options) != InputClass.TEXT || (options & 32768) == 0);
   }
}
