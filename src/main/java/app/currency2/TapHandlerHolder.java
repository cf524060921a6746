/*
 * Builds one r0.c_2 handler around ScreenContentLambda(17) when the class is initialized and
 * returns that same object from every getTapHandler call.
 */
package app.currency2;

import kotlin.jvm.functions.Function2;
import app.keyboard.animation.ScreenContentLambda;

public final class TapHandlerHolder {

        public static final TapHandlerHolder INSTANCE = new TapHandlerHolder();

        private static Function2 tapHandler;

        static {
                tapHandler = new r0.c_2(new ScreenContentLambda(17), false, -219566566);
        }

        public static Function2 getTapHandler() {
                return tapHandler;
        }
}
