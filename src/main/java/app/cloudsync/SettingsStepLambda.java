/*
 * Captures a SourceType and a v0.s_2 value and, when invoked with a j0.k as first argument,
 * renders SyncSourceList.SyncSourceRow for that source.
 */
package app.cloudsync;

public final class SettingsStepLambda implements Wb.e_2 {
   public final int kind;
   public final SourceType source;
   public final v0.s_2 store;

   /**
    * The third constructor argument is dropped, and the parameter called modifier is kept in the
    * field store.
    */
   public SettingsStepLambda(SourceType sourceType, v0.s_2 modifier, int unused, int kind) {
      this.kind = kind;
      this.source = sourceType;
      this.store = modifier;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      int kind = this.kind;
      j0.k composition = (j0.k) composer;
      // Both variants render the same row.
      switch (kind) {
         case 0: {
            SyncSourceList.SyncSourceRow(this.source, this.store, composition, j0.b_2.F(55));
            return Jb.B_2.a;
         }
         default: {
            SyncSourceList.SyncSourceRow(this.source, this.store, composition, j0.b_2.F(55));
            return Jb.B_2.a;
         }
      }
   }
}
