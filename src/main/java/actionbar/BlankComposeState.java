/*
 * Runs one of two finishing steps for a GuardedAction's action bar, picked by the mode given at
 * construction. Mode 0 finishes hiding the bar: it clears any translation, hides the container,
 * drops the animator, finishes a deferred action mode and passes the overlay layout to J_2.c. Any
 * other mode only drops the animator and asks the container for a new layout.
 */
package actionbar;

import H7.j_2;
import U.q_2;
import U1.J_2;
import U1.U_2;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class BlankComposeState extends j_2 {

    public final int mode;
    public final GuardedAction owner;

    public BlankComposeState(GuardedAction owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void d() {
        GuardedAction gd = this.owner;
        switch (mode) {
            case 0:
                if (gd.overlayActive && gd.overlayView != null) {
                    gd.overlayView.setTranslationY(0);
                    gd.actionBarContainer.setTranslationY(0);
                }
                gd.actionBarContainer.setVisibility(View.GONE);
                gd.actionBarContainer.setTransitioning(false);
                gd.currentAnimator = null;
                q_2 pc = gd.pendingHolder;
                // InputState.a parks a mode and its holder here when deferClose is set; both
                // fields are cleared after n runs, so that mode is finished only once.
                if (pc != null) {
                    pc.n(gd.pendingMode);
                    gd.pendingMode = null;
                    gd.pendingHolder = null;
                }
                final ActionBarOverlayLayout gdVar = gd.overlayLayout;
                if (gdVar != null) {
                    WeakHashMap composingSession = U_2.a;
                    J_2.c(gdVar);
                }
                return;
            default:
                gd.currentAnimator = null;
                gd.actionBarContainer.requestLayout();
        }
    }
}
