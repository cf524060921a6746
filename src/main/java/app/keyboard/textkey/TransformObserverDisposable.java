/*
 * Disposal handle that, when disposed, unregisters the captured InputState observer from the
 * captured preference. The preference must really be a PrefValue, or the cast throws
 * ClassCastException.
 */
package app.keyboard.textkey;

import prefs.Pref;
import prefs.PrefValue;
import prefs.StateObserver;

public final class TransformObserverDisposable implements j0.D_2 {
    final Pref $this_observeAsTransformingState$inlined;
    final StateObserver $observer$inlined;

    public TransformObserverDisposable(Pref pref, InputState stateObserver) {
        this.$this_observeAsTransformingState$inlined = pref;
        this.$observer$inlined = stateObserver;
    }

    @Override
    public final void dispose() {
        ((PrefValue) this.$this_observeAsTransformingState$inlined).removeObserver(this.$observer$inlined);
    }
}
