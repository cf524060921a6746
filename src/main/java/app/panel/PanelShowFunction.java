/*
 * Stores the arguments for one SmartActionPanel.TranslateFixSection call and replays them when
 * invoked with a composer and a non-null Integer. The changed-flags word does not come from the
 * constructor: invoke() always passes b_2.F of the fixed value 24577.
 */
package app.panel;

import kotlin.Unit;

import j0.W_2;
import j0.b_2;
import j0.k;

import style.rules.ColorPalette;

public final class PanelShowFunction implements Wb.e_2 {

    public final String label;
    public final boolean dismissible;
    public final float scale;
    public final W_2 tracked;
    public final Wb.a_2 onDismiss;

    public final ColorPalette anchor;
    public final long duration;
    public final long offsetX;
    public final long offsetY;

    /**
     * Parameters land in differently named fields: colors to anchor, title to label, panelShowing
     * to dismissible and panelKeyboard to scale. anchorView goes to duration, and the two
     * OFFSET_THRESHOLD values go to offsetX and offsetY.
     */
    public PanelShowFunction(
            ColorPalette colors,
            String title,
            boolean panelShowing,
            float panelKeyboard,
            W_2 trackedTranslate,
            Wb.a_2 onDismiss,
            long anchorView,
            long OFFSET_THRESHOLD,
            long OFFSET_THRESHOLD_X,
            int i) {

        this.anchor = colors;
        this.label = title;
        this.dismissible = panelShowing;
        this.scale = panelKeyboard;
        this.tracked = trackedTranslate;
        this.onDismiss = onDismiss;
        this.duration = anchorView;
        this.offsetX = OFFSET_THRESHOLD;
        this.offsetY = OFFSET_THRESHOLD_X;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        k composer = (k) o;
        ((Integer) o2).intValue();
        int $changed = b_2.F(24577);
        // Arguments go out in the order anchor, label, dismissible, scale, tracked, onDismiss,
        // duration, offsetX, offsetY, then the composer and the flag word.
        SmartActionPanel.TranslateFixSection(this.anchor, this.label, this.dismissible, this.scale, this.tracked, this.onDismiss, this.duration, this.offsetX, this.offsetY, composer, $changed);
        return B_2.a;
    }
}
