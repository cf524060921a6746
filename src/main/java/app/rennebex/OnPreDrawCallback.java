/*
 * Runs the given function before each draw of the view tree it is registered on, and always lets
 * that draw go ahead.
 */
package app.rennebex;

import android.view.ViewTreeObserver;

public final class OnPreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    public final kotlin.jvm.functions.Function0<?> onDraw;

    public OnPreDrawCallback(kotlin.jvm.functions.Function0<?> controllerAction) {
        this.onDraw = controllerAction;
    }

    @Override
    public final boolean onPreDraw() {
        this.onDraw.invoke();
        // Returning true lets the frame draw; the function keeps running every frame until the
        // listener is removed.
        return true;
    }
}
