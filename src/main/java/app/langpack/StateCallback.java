/*
 * A one-argument callback with two kinds. Kind 0 reports pack progress to PackScheduler, and kind
 * 1 acts as a DisposableEffect body that registers an observer on the stored L3.k entry.
 */
package app.langpack;

import Jb.Unit;
import Wb.Function1;
import j0.DisposableEffectScope;

public final class StateCallback implements Function1 {
  public final int kind;
  public final Object owner;
  public final Object value;
  public final boolean flag;

  public StateCallback(PackScheduler scheduler, String packName, boolean prefetch) {
    this.kind = 0;
    this.owner = scheduler;
    this.value = packName;
    this.flag = prefetch;
  }

  public StateCallback(L3.k entry, t0.q_2 value, boolean isLive) {
    this.kind = 1;
    this.owner = entry;
    this.flag = isLive;
    this.value = value;
  }

  @Override
  public final Object invoke(Object progress) {
    switch (this.kind) {
      case 0:
        // The Integer is used directly as the percent, with no clamping, and the prefetch flag
        // travels with the state.
        int intValue = ((Integer) progress).intValue();
        PackDownloadStatus packState2 = PackDownloadStatus.DOWNLOADING;
        PackState packState =
            new PackState((String) this.value, packState2, 0, false, null, intValue, this.flag, 28);
        PackScheduler scheduler = (PackScheduler) this.owner;
        scheduler.getClass();
        PackScheduler.updateState(packState);
        return Unit.INSTANCE;
      default:
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) progress;
        L3.k backStackEntry = (L3.k) this.owner;
        boolean z = this.flag;
        t0.q_2 savedList = (t0.q_2) this.value;
        // Builds an M3.k from the entry, the t0.q_2 value and the flag, then adds it through
        // backStackEntry.x.j.addObserver. The B.M_2 holding the entry and that observer is
        // returned as the effect's result.
        M3.k observer = new M3.k(backStackEntry, savedList, z);
        backStackEntry.x.j.addObserver(observer);
        return new B.M_2(6, backStackEntry, observer);
    }
  }
}
