/*
 * Deferred callback that, when invoked, calls SyncScreen.cancelSync with the captured
 * CloudSyncManager, Context and both j0.W_2 values.
 */
package app.cloudsync;

import android.content.Context;
import app.sync2.CloudSyncManager;

public final class SettingsDeferredAction implements Wb.a_2 {

   public final int kind;
   public final CloudSyncManager repository;
   public final Context context;
   public final j0.W_2 prefs;
   public final j0.W_2 cache;

   public SettingsDeferredAction(CloudSyncManager repo, Context context, j0.W_2 pref, j0.W_2 cache, int kind) {
      this.kind = kind;
      this.repository = repo;
      this.context = context;
      this.prefs = pref;
      this.cache = cache;
   }

   @Override
   public Object invoke() {
      // The case 0 and default branches make the identical call, so the value of kind does not
      // change the outcome.
      switch (this.kind) {
         case 0:
            SyncScreen.cancelSync(this.repository, this.context, this.prefs, this.cache);
            return Jb.B_2.a;
         default:
            SyncScreen.cancelSync(this.repository, this.context, this.prefs, this.cache);
            return Jb.B_2.a;
      }
   }
}
