/*
 * Disposal handle that, when disposed, unregisters the captured ChipGeometry observer from the
 * captured preference. The preference must really be a PrefValue, or the cast throws
 * ClassCastException.
 */
package app.keyboard.textkey;

import prefs.Pref;
import prefs.PrefValue;
import prefs.StateObserver;

public final class TransformObserverDisposable2 implements j0.D_2 {
    final Pref $this_observeAsTransformingState$inlined;
    final StateObserver $observer$inlined;

    public TransformObserverDisposable2(Pref pref, ChipGeometry chipGeometry) {
        this.$this_observeAsTransformingState$inlined = pref;
        this.$observer$inlined = chipGeometry;
    }

    @Override
    public final void dispose() {
        ((PrefValue) this.$this_observeAsTransformingState$inlined).removeObserver(this.$observer$inlined);
    }
}
