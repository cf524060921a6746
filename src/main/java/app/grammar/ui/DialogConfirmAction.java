/*
 * Callback that runs ToneScreensKt.onAddToneClicked with the tone-input and edit-chip states, then
 * sets the focus state invisible and sets the add-dialog flag to true.
 */
package app.grammar.ui;

import app.lang.Unit;

import app.functions.Function0;

import app.editor.compose.FocusState;

import app.compose.runtime.MutableState;

public final class DialogConfirmAction implements Function0 {
   public DialogConfirmAction(int ordinal, MutableState toneInput, MutableState editChip, MutableState showAddDialog, FocusState focus) {
      this.ordinal = ordinal;
      this.toneInput = toneInput;
      this.editChip = editChip;
      this.focus = focus;
      this.showAddDialog = showAddDialog;
   }

   @Override
   public final Object invoke() {
      // Both cases run the same three steps, so the ordinal does not affect behavior.
      switch (this.ordinal) {
         case 0:
            ToneScreensKt.onAddToneClicked(this.toneInput, this.editChip);
            // These two writes come after onAddToneClicked, so that call sees the states before
            // focus is hidden and the dialog flag is raised.
            this.focus.setVisible(false);
            this.showAddDialog.setValue(true);
            return Unit.INSTANCE;
         default:
            ToneScreensKt.onAddToneClicked(this.toneInput, this.editChip);
            this.focus.setVisible(false);
            this.showAddDialog.setValue(true);
            return Unit.INSTANCE;
      }
   }

   public final int ordinal;
   public final MutableState toneInput;
   public final MutableState editChip;
   public final FocusState focus;
   public final MutableState showAddDialog;
}
