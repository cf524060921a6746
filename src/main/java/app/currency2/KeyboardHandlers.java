/*
 * Keeps fourteen handler objects in static fields. Each one is built once in the static
 * initializer and handed out by a matching static getter, so every call returns the same object.
 * Four are exposed as Function3 (search, swipe, candidate and select) and the other ten as
 * Function2. Each is an r0.c_2 wrapping a ContentLambda, a ScreenContentLambda or a
 * ComposeContentLambda with a distinct number.
 */
package app.currency2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.keyboard.animation.ScreenContentLambda;
import app.ui.compose2.ComposeContentLambda;

public final class KeyboardHandlers {

        /**
         * INSTANCE is not needed to reach the handlers, since every field and every getter is
         * static.
         */
        public static final KeyboardHandlers INSTANCE = new KeyboardHandlers();

        private static Function3 searchHandler;
        private static Function2 symbolHandler;
        private static Function3 swipeHandler;
        private static Function3 candidateHandler;
        private static Function2 closeHandler;
        private static Function3 selectHandler;
        private static Function2 hideHandler;
        private static Function2 showHandler;
        private static Function2 toggleHandler;
        private static Function2 resetHandler;
        private static Function2 updateHandler;
        private static Function2 refreshHandler;
        private static Function2 deleteHandler;
        private static Function2 submitHandler;

        static {
                // The assignments run in a different order from the field declarations, but none
                // reads another field, so the order has no effect. Because r0.c_2 is assigned to
                // both Function2 and Function3 fields, it must implement both interfaces.
                searchHandler = new r0.c_2(new ComposeContentLambda(29), false, -1017881632);
                // ContentLambda 0, 1 and 2 go to swipe, candidate and select, ComposeContentLambda
                // 29 goes to search, and ScreenContentLambda 7 to 16 go to the remaining ten
                // handlers.
                candidateHandler = new r0.c_2(new ContentLambda(1), false, -564489725);
                showHandler = new r0.c_2(new ScreenContentLambda(14), false, 1903869817);
                selectHandler = new r0.c_2(new ContentLambda(2), false, 167559257);
                closeHandler = new r0.c_2(new ScreenContentLambda(15), false, 123687114);
                updateHandler = new r0.c_2(new ScreenContentLambda(16), false, 2127984271);
                symbolHandler = new r0.c_2(new ScreenContentLambda(7), false, -2094275604);
                toggleHandler = new r0.c_2(new ScreenContentLambda(8), false, 2045954539);
                hideHandler = new r0.c_2(new ScreenContentLambda(9), false, 1840073817);
                refreshHandler = new r0.c_2(new ScreenContentLambda(10), false, 632185976);
                deleteHandler = new r0.c_2(new ScreenContentLambda(11), false, 650612729);
                submitHandler = new r0.c_2(new ScreenContentLambda(12), false, 758030706);
                swipeHandler = new r0.c_2(new ContentLambda(0), false, -2095636959);
                resetHandler = new r0.c_2(new ScreenContentLambda(13), false, 2063923991);
        }


        public static Function3 getSearchHandler() {
                return searchHandler;
        }

        public static Function2 getSymbolHandler() {
                return symbolHandler;
        }


        /**
         * Callers must treat the swipe, search, candidate and select handlers as three-argument
         * functions; the rest take two arguments.
         */
        public static Function3 getSwipeHandler() {
                return swipeHandler;
        }


        public static Function3 getCandidateHandler() {
                return candidateHandler;
        }


        public static Function2 getCloseHandler() {
                return closeHandler;
        }

        public static Function3 getSelectHandler() {
                return selectHandler;
        }


        public static Function2 getHideHandler() {
                return hideHandler;
        }

        public static Function2 getShowHandler() {
                return showHandler;
        }

        public static Function2 getToggleHandler() {
                return toggleHandler;
        }

        public static Function2 getResetHandler() {
                return resetHandler;
        }

        public static Function2 getUpdateHandler() {
                return updateHandler;
        }

        public static Function2 getRefreshHandler() {
                return refreshHandler;
        }

        public static Function2 getDeleteHandler() {
                return deleteHandler;
        }

        public static Function2 getSubmitHandler() {
                return submitHandler;
        }
}
