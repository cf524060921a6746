/*
 * Callback that passes its coroutine scope, focus state and edit-chip state to
 * ToneScreensKt.dismissAddDialog and then returns Unit.
 */
package app.grammar.ui;

import app.lang.Unit;

import app.functions.Function0;

import app.editor.compose.FocusState;

import app.flow.ToneScope;

import app.compose.runtime.MutableState;

public final class BranchAction implements Function0 {
   public BranchAction(ToneScope scope, FocusState focus, MutableState editChip, int ordinal) {
      this.ordinal = ordinal;
      this.scope = scope;
      this.focus = focus;
      this.editChip = editChip;
   }

   @Override
   public final Object invoke() {
      // Ordinals 0, 1 and any other value all take the same dismiss path, so every ordinal value
      // is accepted and behaves the same.
      switch (this.ordinal) {
         case 0:
            ToneScreensKt.dismissAddDialog(this.scope, this.focus, this.editChip);
            return Unit.INSTANCE;
         case 1:
            ToneScreensKt.dismissAddDialog(this.scope, this.focus, this.editChip);
            return Unit.INSTANCE;
         default:
            ToneScreensKt.dismissAddDialog(this.scope, this.focus, this.editChip);
            return Unit.INSTANCE;
      }
   }

   public final int ordinal;
   public final ToneScope scope;
   public final FocusState focus;
   public final MutableState editChip;
}
