package app.backup;

/**
 * dispose() casts pref to xb.i_2, so the preference passed in must also be an xb.i_2 or disposal
 * throws ClassCastException.
 */
public final class ObserverDisposable2 implements j0.D_2 {

    final xb.p_2 pref;
    final xb.D_2 observer;

    public ObserverDisposable2(xb.p_2 pref, PercentScaleListener observer) {
        this.pref = pref;
        this.observer = observer;
    }

    // Detaches the observer from the preference when the effect is disposed.
    @Override
    public final void dispose() {
        ((xb.i_2) this.pref).i(this.observer);
    }
}
