/*
 * No-argument callback that reports a captured LanlaTecTone to onSelectToneCategory and returns
 * kotlin.Unit.INSTANCE.
 */
package app.lanlatec;

import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone;

public final class ToneSelectAction implements kotlin.jvm.functions.Function0 {
   final kotlin.jvm.functions.Function1 onSelectToneCategory;
   final LanlaTecTone tone;

   /**
    * tone must be non-null by the time invoke runs, since invoke calls getName on it.
    */
   public ToneSelectAction(kotlin.jvm.functions.Function1 onSelectToneCategory, LanlaTecTone tone) {
      this.onSelectToneCategory = onSelectToneCategory;
      this.tone = tone;
   }

   @Override
   public final Object invoke() {
      // The callback receives the tone's name, not the LanlaTecTone itself.
      this.onSelectToneCategory.invoke(this.tone.getName());
      return kotlin.Unit.INSTANCE;
   }
}
