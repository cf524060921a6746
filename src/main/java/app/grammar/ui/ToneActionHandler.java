/*
 * Composable content callback that draws one labelled control with a label, subtitle and click
 * action, chosen by kind. Kind 0 draws ImeActionResolver.ActionRow, kind 1 draws
 * ToneScreensKt.ToneButton, and any other kind draws LoginScreenKt.TaggedTextButton. The composer
 * comes in as the first invoke argument, and the second argument is never read.
 */
package app.grammar.ui;

import app.lang.Unit;

import app.functions.Function0;

import app.functions.SuspendFunction2;

import app.ime.ImeActionResolver;

import app.signin2.LoginScreenKt;

import app.compose.runtime.Composer;

import app.compose.runtime.SnapshotStateKt;

public final class ToneActionHandler implements SuspendFunction2 {
   /**
    * This constructor always fixes kind at 0, and its trailing int is not stored. Its parameter
    * order differs from the other constructor's, so a call must match the constructor it targets.
    */
   public ToneActionHandler(int flags, String label, String subtitle, Function0 action, int ignored) {
      this.kind = 0;
      this.flags = flags;
      this.label = label;
      this.subtitle = subtitle;
      this.action = action;
   }

   public ToneActionHandler(String label, String subtitle, Function0 action, int flags, int kind) {
      this.kind = kind;
      this.label = label;
      this.subtitle = subtitle;
      this.action = action;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer;
      switch (this.kind) {
         case 0:
            composer = (Composer) composerArg;
            // Kind 0 passes flags as a plain argument and uses a fixed updateChangedFlags(1) for
            // the changed value.
            ImeActionResolver.ActionRow(this.flags, this.label, this.subtitle, this.action, composer, SnapshotStateKt.updateChangedFlags(1));
            return Unit.INSTANCE;
         case 1:
            composer = (Composer) composerArg;
            // The other kinds fold the stored flags into the changed value with bit 0 set, so
            // flags 6 becomes updateChangedFlags(7).
            ToneScreensKt.ToneButton(this.label, this.subtitle, this.action, composer, SnapshotStateKt.updateChangedFlags(this.flags | 1));
            return Unit.INSTANCE;
         default:
            composer = (Composer) composerArg;
            LoginScreenKt.TaggedTextButton(this.label, this.subtitle, this.action, composer, SnapshotStateKt.updateChangedFlags(this.flags | 1));
            return Unit.INSTANCE;
      }
   }

   public final Function0 action;
   public final int flags;
   public final String label;
   public final int kind;
   public final String subtitle;
}
