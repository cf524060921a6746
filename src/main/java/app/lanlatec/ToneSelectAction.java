package app.lanlatec;

import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone;

public final class ToneSelectAction implements Wb.a_2 {
   final Wb.c_2 onSelectToneCategory;
   final LanlaTecTone tone;

   public ToneSelectAction(Wb.c_2 onSelectToneCategory, LanlaTecTone tone) {
      this.onSelectToneCategory = onSelectToneCategory;
      this.tone = tone;
   }

   @Override
   public final Object invoke() {
      // The callback receives the tone's name, not the LanlaTecTone itself.
      this.onSelectToneCategory.invoke(this.tone.getName());
      return Jb.B_2.a;
   }
}
