/*
 * Keeps the four components of a color as observable snapshot state and turns them into a packed
 * long color. toColor converts the current components every time it is called. rememberColor does
 * the same conversion inside composition but reuses the last result while no component has
 * changed. Reads go through the getters, except alpha, which has no getter and is read inline.
 */
package app.checkerboard;

import app.facebook.FacebookMeGraphHandler;
import colorspace.ColorUtils2;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.MutableState;
import runtime.SnapshotStateKt;

public final class HsvState {
    /**
     * Each state holds a boxed Float, and every read unboxes it through Number.
     */
    public final MutableState hue;
    public final MutableState saturation;
    public final MutableState value;
    public final MutableState alpha;

    public HsvState(float hue, float saturation, float value, float alpha) {
        this.hue = SnapshotStateKt.mutableStateOf(Float.valueOf(hue));
        this.saturation = SnapshotStateKt.mutableStateOf(Float.valueOf(saturation));
        this.value = SnapshotStateKt.mutableStateOf(Float.valueOf(value));
        this.alpha = SnapshotStateKt.mutableStateOf(Float.valueOf(alpha));
    }

    public final float getHue() {
        return ((Number) this.hue.getValue()).floatValue();
    }

    public final float getSaturation() {
        return ((Number) this.saturation.getValue()).floatValue();
    }

    public final float getValue() {
        return ((Number) this.value.getValue()).floatValue();
    }

    // Remembers the packed color and recomputes it only when one of the four components changed.
    public final long rememberColor(Composer composer) {
        Object element;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-1344479430);
        // The keys are ordered hue, saturation, value, alpha, and each one is checked against the
        // value stored for it in the previous composition.
        Object[] keys = new Object[]{Float.valueOf(getHue()), Float.valueOf(getSaturation()), Float.valueOf(getValue()), Float.valueOf(((Number) this.alpha.getValue()).floatValue())};
        composerImpl.startReplaceableGroup(-568225417);
        boolean changed = false;
        for (int index = 0; index < 4; index++) {
            changed |= composerImpl.changed(keys[index]);
        }
        Object rememberedValue = composerImpl.rememberedValue();
        // A new color is built when any key changed, or on first composition when nothing has been
        // remembered yet.
        if (changed || rememberedValue == ComposerEmpty.EMPTY) {
            element = new ColorUtils2(toColor());
            composerImpl.updateRememberedValue(element);
        } else {
            element = rememberedValue;
        }
        // These two ends close the two groups opened above, in reverse order; dropping either one
        // would leave a group open.
        composerImpl.end(false);
        composerImpl.end(false);
        return ((ColorUtils2) element).value;
    }

    public final long toColor() {
        int stable = ColorUtils2.stable;
        return FacebookMeGraphHandler.hsvToColor(getHue(), getSaturation(), getValue(), ((Number) this.alpha.getValue()).floatValue(), 16);
    }
}
