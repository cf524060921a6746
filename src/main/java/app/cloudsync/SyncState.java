package app.cloudsync;

public enum SyncState {
   INTRO,
   CHOOSE,
   SYNCED,
   SYNCING;

   /**
    * values() lists the constants in declaration order, so reordering the constants reorders
    * entries.
    */
   private static final Qb.a_2 entries = android.support.v4.media.session.a_2.N(values());
}
