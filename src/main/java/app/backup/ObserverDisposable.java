/*
 * When disposed, passes the stored SliderValueListener to i on the stored preference cast to
 * xb.i_2. A preference of any other type throws ClassCastException.
 */
package app.backup;

import j0.D_2;

public final class ObserverDisposable implements D_2 {
    final xb.p_2 $this_observeAsTransformingState$inlined;
    final xb.D_2 $observer$inlined;

    public ObserverDisposable(xb.p_2 pref, SliderValueListener sliderValueListener) {
        this.$this_observeAsTransformingState$inlined = pref;
        this.$observer$inlined = sliderValueListener;
    }

    @Override
    public final void dispose() {
        ((xb.i_2) this.$this_observeAsTransformingState$inlined).i(this.$observer$inlined);
    }
}
