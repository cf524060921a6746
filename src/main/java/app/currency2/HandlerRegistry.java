/*
 * Holds five prebuilt handler objects that are created once when the class is initialized, and
 * each getter returns its object unchanged. Each handler is an r0.c_2 built from a
 * ScreenContentLambda or a ComposeContentLambda with its own numeric argument, false and a
 * distinct int.
 */
package app.currency2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.keyboard.animation.ScreenContentLambda;
import app.ui.compose2.ComposeContentLambda;

public final class HandlerRegistry {

    public static final HandlerRegistry INSTANCE = new HandlerRegistry();
    private static Function2 primaryHandler;
    private static Function2 secondaryHandler;
    private static Function2 dismissHandler;
    private static Function2 cancelHandler;
    private static Function3 focusHandler;

    static {
        // The ScreenContentLambda arguments 3 to 6 used here do not overlap with those used in
        // KeyboardHandlers (7 to 16) or in TapHandlerHolder (17).
        primaryHandler = new r0.c_2(new ScreenContentLambda(3), false, -1651567416);
        secondaryHandler = new r0.c_2(new ScreenContentLambda(4), false, -756073216);
        dismissHandler = new r0.c_2(new ScreenContentLambda(5), false, 393759071);
        cancelHandler = new r0.c_2(new ScreenContentLambda(6), false, -536252218);
        focusHandler = new r0.c_2(new ComposeContentLambda(28), false, -1736026852);
    }

    public static Function2 getPrimaryHandler() {
        return primaryHandler;
    }

    public static Function3 getFocusHandler() {
        return focusHandler;
    }

    public static Function2 getCancelHandler() {
        return cancelHandler;
    }

    public static Function2 getSecondaryHandler() {
        return secondaryHandler;
    }

    public static Function2 getDismissHandler() {
        return dismissHandler;
    }
}
