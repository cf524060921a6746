/*
 * Composable content callback whose invoke receives a Composer and an Integer of changed flags and
 * dispatches on ordinal. Ordinals 0 and 2 forward to other composables (ImeActionResolver.Content,
 * ChipAction.Content), as does any other value (ToneScreensKt.ToneListScreen). Each of these
 * forwards calls updateChangedFlags(1) and ignores the incoming flags. Ordinal 1 draws a single
 * Text from a string resource.
 */
package app.grammar.ui;

import app.lang.Unit;

import app.functions.SuspendFunction2;

import app.ime.ImeActionResolver;

import app.compose.material.TextComposable;

import app.compose.runtime.Composer;

import app.compose.runtime.ComposerImpl;

import app.compose.runtime.SnapshotStateKt;

import app.editor.compose.StringResolver;

import app.res.StringResources;

public final class KeyboardActionHandler implements SuspendFunction2 {
   /**
    * The no-argument constructor selects ordinal 1, which is the string-resource text branch.
    */
   public KeyboardActionHandler() {
      this.ordinal = 1;
   }

   /**
    * The first argument is not stored, so only ordinal picks the branch.
    */
   public KeyboardActionHandler(int ignored, int ordinal) {
      this.ordinal = ordinal;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer;
      switch (this.ordinal) {
         case 0:
            composer = (Composer) composerArg;
            ImeActionResolver.Content(composer, SnapshotStateKt.updateChangedFlags(1));
            return Unit.INSTANCE;
         case 1:
            composer = (Composer) composerArg;
            // The changed flags are read only in this branch, and the cast fails if the second
            // argument is not an Integer.
            int changed = (Integer) changedArg;
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // shouldExecute receives bit 0 of changed and whether the low two bits differ from 2.
            // For example, changed = 2 passes 0 and false. When shouldExecute returns false, the
            // group is skipped through skipToGroupEnd and nothing is drawn.
            if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // Only the resolved text and the composer are supplied here, and the other
               // arguments are left at zero, false or null.
               TextComposable.Text(
                  StringResolver.stringResource(
                     StringResources.eg_angry_sarcastic,
                     new Object[0],
                     composerImpl
                  ),
                  null,
                  0L,
                  0L,
                  null,
                  null,
                  0L,
                  null,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  null,
                  composerImpl,
                  0,
                  0,
                  131070
               );
               return Unit.INSTANCE;
            }

            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
         case 2:
            composer = (Composer) composerArg;
            ChipAction.Content(composer, SnapshotStateKt.updateChangedFlags(1));
            return Unit.INSTANCE;
         default:
            composer = (Composer) composerArg;
            // Any ordinal other than 0, 1 or 2 renders ToneListScreen.
            ToneScreensKt.ToneListScreen(composer, SnapshotStateKt.updateChangedFlags(1));
            return Unit.INSTANCE;
      }
   }

   public final int ordinal;
}
