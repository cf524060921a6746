/*
 * Decides whether an editor's input type, no-suggestions flag and IME options describe a plain
 * text field autocorrect may act on. It chains a general eligibility check, a TEXT input-class
 * check and a fixed set of allowed input variations.
 */
package app.spelling;

import editor.InputClass;
import editor.InputVariation;
import editor.WordBreakUtils;

/** Plain text editors of the listed variants that pass the autocorrect eligibility check. */
public final class EditorEligibility {

   public static final EditorEligibility INSTANCE = new EditorEligibility();

   public static boolean isTextEditor(int inputType, boolean noSuggestions, int imeOptions) {
      // Any failing check returns false at once, and the checks after it never run.
      if (!AutocorrectHeuristics.isEligibleInput(inputType, noSuggestions, imeOptions)) {
         return false;
      } else if (WordBreakUtils.INSTANCE.inputClassOf(inputType) != InputClass.TEXT) {
         return false;
      } else {
         InputVariation variant = WordBreakUtils.INSTANCE.inputVariationOf(inputType);
          switch (variant) {
              case NORMAL:
              case EMAIL_SUBJECT:
              case LONG_MESSAGE:
              case SHORT_MESSAGE:
              case WEB_EDIT_TEXT:
                  return true;
              default:
                  break;
          }

         return false;
      }
   }
}
