/*
 * Keeps the resumed result, sets the sign bit of label, and calls SyncScreen.countSyncedItems with
 * null and this object, returning whatever that call returns.
 */
package app.cloudsync;

public final class SettingsSyncContinuation extends Pb.c_2 {
   Object savedObject0;
   int savedInt0;
   int savedInt1;
   int savedInt2;
   Object result;
   int label;

   public SettingsSyncContinuation(Nb.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SyncScreen.countSyncedItems(null, this);
   }
}
