/*
 * A checkbox that can tint its button from theme colours. It builds a four-state ColorStateList
 * once and caches it. setUseMaterialThemeColors switches between that list and no tint. When the
 * window is attached, the tint is applied again if the flag is on and no tint list is present.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.util6.WorkColorUtils;

import widget.CompatCheckBox;

public final class ThemedCheckBox extends CompatCheckBox {
    /**
     * The rows are enabled+checked, enabled+unchecked, disabled+checked and disabled+unchecked,
     * where a negative attribute means the state is absent. ColorStateList uses the first row that
     * matches, and row i pairs with colour i.
     */
    public static final int[][] TINT_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList buttonTint;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built only on the first call, and every later call returns the cached one.
        if (this.buttonTint == null) {
            int[] iArr = new int[4];
            int resolveViewColor = WorkColorUtils.resolveViewColor(this, 2130968849);
            int resolveViewColor2 = WorkColorUtils.resolveViewColor(this, 2130968868);
            int resolveViewColor3 = WorkColorUtils.resolveViewColor(this, 2130968891);
            // Enabled+checked uses the first colour at factor 1.0. Enabled+unchecked uses the
            // second colour at 0.54, and both disabled rows use it at 0.38. Each is combined with
            // the third colour through applyAlpha.
            iArr[0] = WorkColorUtils.applyAlpha(1.0f, resolveViewColor3, resolveViewColor);
            iArr[1] = WorkColorUtils.applyAlpha(0.54f, resolveViewColor3, resolveViewColor2);
            iArr[2] = WorkColorUtils.applyAlpha(0.38f, resolveViewColor3, resolveViewColor2);
            iArr[3] = WorkColorUtils.applyAlpha(0.38f, resolveViewColor3, resolveViewColor2);
            this.buttonTint = new ColorStateList(TINT_STATES, iArr);
        }
        return this.buttonTint;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs only when no tint list is set, so a tint list set from elsewhere is kept.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
