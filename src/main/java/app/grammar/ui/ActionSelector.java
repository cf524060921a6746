package app.grammar.ui;

import app.functions.Function0;

import app.compose.runtime.MutableState;

import app.compose.runtime.SnapshotStateKt;

public final class ActionSelector implements Function0 {
   public ActionSelector(int ordinal) {
      this.ordinal = ordinal;
   }

   @Override
   public final Object invoke() {
      MutableState state;
      // Both branches are identical: each call returns a new state holding null, whatever the
      // ordinal.
      switch (this.ordinal) {
         case 0:
            state = SnapshotStateKt.mutableStateOf(null);
            break;
         default:
            state = SnapshotStateKt.mutableStateOf(null);
      }

      return state;
   }

   public final int ordinal;
}
