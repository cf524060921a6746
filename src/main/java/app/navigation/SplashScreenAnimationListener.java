/*
 * Acts only when the splash exit animation ends. It removes the splash view, posting the removal
 * when the view is attached and running it at once otherwise, then clears the activity's splash
 * exit animator. Start, repeat and cancel do nothing; Android still calls onAnimationEnd after a
 * cancel, so removal happens either way.
 */
package app.navigation;

import android.animation.Animator;
import android.view.View;

import com.syrono.ai.keyboard.app.MainActivity;
import logging.Logger;
import splash.SplashViewHandle;

public final class SplashScreenAnimationListener implements Animator.AnimatorListener {

    final SplashViewHandle $splashScreenView$inlined;

    final MainActivity this$0;

    public SplashScreenAnimationListener(SplashViewHandle splashScreenView, MainActivity mainActivity) {
        this.$splashScreenView$inlined = splashScreenView;
        this.this$0 = mainActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Logger.tree.debug("Splash screen animation complete, removing view");
        // The action is built before the attachment check so both branches share the same removal.
        RemoveSplashScreenAction removeSplashScreenAction = new RemoveSplashScreenAction(this.$splashScreenView$inlined);
        SplashViewHandle splashScreenView = this.$splashScreenView$inlined;
        View decorView = splashScreenView.impl.getView();
        // Removal must run on the view's thread once it is attached; otherwise remove right away.
        if (decorView.isAttachedToWindow()) {
            View decorView2 = splashScreenView.impl.getView();
            decorView2.post(new InvokeRunnable(removeSplashScreenAction));
        } else {
            removeSplashScreenAction.invoke();
        }
        // Runs as soon as removal is posted or done, which in the posted case is before the
        // removal itself executes.
        MainActivity.clearSplashExitAnimator(this.this$0);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
