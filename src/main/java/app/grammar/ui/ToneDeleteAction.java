/*
 * Callback that records a tone string as pending deletion by storing it in shared mutable state.
 */
package app.grammar.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ToneDeleteAction implements Function0 {
   public ToneDeleteAction(String tone, MutableState toneToDelete) {
      this.tone = tone;
      this.toneToDelete = toneToDelete;
   }

   @Override
   public final Object invoke() {
      // Each call overwrites whatever tone was stored before, and a null tone is stored as is.
      this.toneToDelete.setValue(this.tone);
      return Unit.INSTANCE;
   }

   final String tone;
   final MutableState toneToDelete;
}
