/*
 * Removes a splash view through its handle's impl and returns VoidResult.INSTANCE. Any Exception
 * from removal is logged and swallowed, so invoke does not throw one.
 */
package app.navigation;

import core.VoidResult;
import functions.NoArgFunction;
import logging.Logger;
import splash.SplashViewHandle;

public final class RemoveSplashScreenAction implements NoArgFunction {

    final SplashViewHandle $splashScreenView;

    public RemoveSplashScreenAction(SplashViewHandle splashScreenView) {
        this.$splashScreenView = splashScreenView;
    }

    @Override
    public final Object invoke() {
        try {
            this.$splashScreenView.impl.remove();
        } catch (Exception e5) {
            Logger.tree.error(e5, "Error removing splash screen view");
        }
        return VoidResult.INSTANCE;
    }
}
