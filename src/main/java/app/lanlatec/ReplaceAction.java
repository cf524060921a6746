package app.lanlatec;

public final class ReplaceAction implements Wb.a_2 {
   final String sentence;
   final Wb.e_2 onReplaceClicked;
   final int index;

   public ReplaceAction(String sentence, Wb.e_2 replaceClicked, int index) {
      this.sentence = sentence;
      this.onReplaceClicked = replaceClicked;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      boolean blank = fc.r_2.L0(this.sentence);
      // onReplaceClicked runs only when L0 returns false for the sentence. Otherwise the click
      // does nothing.
      if(!blank) {
         // index comes before sentence in the callback arguments.
         this.onReplaceClicked.invoke(this.index, this.sentence);
      }

      return Jb.B_2.a;
   }
}
