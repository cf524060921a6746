/*
 * Stores the fourteen arguments of a LanguageCard call together with two flag words, so the card
 * can be rendered again later by invoking this object with a composer and an Integer. invoke
 * forwards every captured value unchanged and in constructor order. It also passes the composer
 * and two flag ints derived from flagsA and flagsB.
 */
package app.currency2;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.handwriting.ModelState;
import app.langpack.PackState;

/**
 * Re-invokes the language card composable with its captured arguments.
 */
public final class LanguageSetupInvoker implements Function2 {
   public final LanguageGroup host;
   public final String label;
   public final PackState pack;
   public final boolean enabled;
   public final ModelState language;
   public final Function1 onDone;
   /**
    * Holds the caller's list reference rather than a copy, so changes the caller makes to that
    * list are visible the next time invoke runs.
    */
   public final ArrayList candidates;
   public final Function0 onAddSingle;
   public final Function0 onStep2;
   public final String packName;
   public final Function0 onCancel;
   public final v0.s_2 settings;
   public final boolean flagOne;
   public final boolean flagTwo;
   /**
    * flagsA and flagsB are stored as given; invoke derives the flags passed to LanguageCard from
    * them on each call.
    */
   public final int flagsA;
   public final int flagsB;

   public LanguageSetupInvoker(LanguageGroup host,
                              String label,
                              PackState pack,
                              boolean enabled,
                              ModelState language,
                              Function1 onDone,
                              ArrayList candidates,
                              Function0 onAddSingle,
                              Function0 onStep2,
                              String packName,
                              Function0 onCancel,
                              v0.s_2 settings,
                              boolean flagOne,
                              boolean flagTwo,
                              int flagsA,
                              int flagsB) {
      this.host = host;
      this.label = label;
      this.pack = pack;
      this.enabled = enabled;
      this.language = language;
      this.onDone = onDone;
      this.candidates = candidates;
      this.onAddSingle = onAddSingle;
      this.onStep2 = onStep2;
      this.packName = packName;
      this.onCancel = onCancel;
      this.settings = settings;
      this.flagOne = flagOne;
      this.flagTwo = flagTwo;
      this.flagsA = flagsA;
      this.flagsB = flagsB;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      j0.k typed = (j0.k)composer;
      ((Integer)changed).getClass();
      // OR-ing with 1 sets the lowest bit of the first word before it goes to j0.b_2.F: for
      // example, flagsA 6 becomes 7, while 7 stays 7. flagsB is passed through without that bit.
      int changedA = j0.b_2.F(flagsA | 1);
      int changedB = j0.b_2.F(flagsB);
      LanguageScreensKt.LanguageCard(host,
            label,
            pack,
            enabled,
            language,
            onDone,
            candidates,
            onAddSingle,
            onStep2,
            packName,
            onCancel,
            settings,
            flagOne,
            flagTwo,
            typed,
            changedA,
            changedB);
      return Unit.INSTANCE;
   }
}
