/*
 * Click handler that passes a captured index and sentence to onReplaceClicked, guarded by a blank
 * check.
 */
package app.lanlatec;

public final class ReplaceAction implements kotlin.jvm.functions.Function0 {
   final String sentence;
   final kotlin.jvm.functions.Function2 onReplaceClicked;
   final int index;

   public ReplaceAction(String sentence, kotlin.jvm.functions.Function2 replaceClicked, int index) {
      this.sentence = sentence;
      this.onReplaceClicked = replaceClicked;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Kotlin isBlank is true for an empty string or one made only of whitespace, so a sentence
      // of two spaces is skipped.
      boolean blank = kotlin.text.StringsKt.isBlank(this.sentence);
      // onReplaceClicked runs only when the sentence is not blank. Otherwise the click does
      // nothing.
      if(!blank) {
         this.onReplaceClicked.invoke(this.index, this.sentence);
      }

      return kotlin.Unit.INSTANCE;
   }
}
