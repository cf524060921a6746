/*
 * Supplies a new Compose mutable state that holds null and compares values by structural equality,
 * once for each invocation.
 */
package app.grammar.ui;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

public final class ActionSelector implements Function0 {
   public ActionSelector(int ordinal) {
      this.ordinal = ordinal;
   }

   @Override
   public final Object invoke() {
      MutableState state;
      // Both branches build the same state, so the ordinal never changes the result.
      switch (this.ordinal) {
         case 0:
            state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            break;
         default:
            state = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
      }

      return state;
   }

   public final int ordinal;
}
