package app.currency2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Adds the only preset of a language directly; with several presets it
// moves on to the next step with the language key instead.
public final class LanguageCheckAction implements Function0 {
   final LanguagePresets language;
   final Function1 onAddSingle;
   final Function1 onStep2;

    public LanguageCheckAction(LanguagePresets language, Function1 onAddSingle, Function1 onStep2) {

               this.language = language;
               this.onAddSingle = onAddSingle;
               this.onStep2 = onStep2;

    }

    @Override
    public final Object invoke() {

                  // Exactly one preset is added directly. Zero presets, like several, take the
                  // second path with the language key.
                  if ((this.language.getPresets().size() == 1)) {
                     this.onAddSingle.invoke(kotlin.collections.CollectionsKt.first(this.language.getPresets()));
                  } else {
                     this.onStep2.invoke(this.language.getKey());
                  }

                  return Unit.INSTANCE;
    }
}
