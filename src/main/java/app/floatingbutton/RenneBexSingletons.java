/*
 * Holds three composable lambdas, built once at class load, each wrapping a ScreenContentLambda in
 * c_2 with its own int key. The getters always return those same instances.
 */
package app.floatingbutton;

import app.home.ScreenContentLambda;

import r0.c_2;

import kotlin.jvm.functions.Function2;

public final class RenneBexSingletons {

    private static e_2 firstLambda;
    private static e_2 secondLambda;
    private static e_2 thirdLambda;

    public static final RenneBexSingletons INSTANCE = new RenneBexSingletons();

    static {
        // The third lambda is assigned first. Third uses 17, first 18 and second 19, so the field
        // names follow the int values, not the assignment order.
        RenneBexSingletons.thirdLambda = new c_2(new ScreenContentLambda(17), false, -205414461);
        RenneBexSingletons.firstLambda = new c_2(new ScreenContentLambda(18), false, -1056163778);
        RenneBexSingletons.secondLambda = new c_2(new ScreenContentLambda(19), false, -1221988644);
    }


    public static e_2 getFirstLambda() {
        return firstLambda;
    }

    public static e_2 getSecondLambda() {
        return secondLambda;
    }

    public static e_2 getThirdLambda() {
        return thirdLambda;
    }
}
