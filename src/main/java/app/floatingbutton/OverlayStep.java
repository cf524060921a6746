package app.floatingbutton;

import Qb.a_2;

public enum OverlayStep {

    EXPLAINER,
    PERMISSIONS,
    READY;

    /**
     * This is built from values() in declaration order, so reordering the constants changes the
     * entry order.
     */
    private static final a_2 $ENTRIES = android.support.v4.media.session.a_2.N(values());

    private OverlayStep() {
    }
}
