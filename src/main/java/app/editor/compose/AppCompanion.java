/*
 * Keeps a single r0.c_2, built at class load from LambdaFactory6(25), and returns that same
 * instance from every getLambda call.
 */
package app.editor.compose;

import Wb.Function2;
import app.signin2.LambdaFactory6;

public final class AppCompanion {
    public static final AppCompanion INSTANCE = new AppCompanion();
    private static Function2 lambda1 = new r0.c_2(new LambdaFactory6(25), false, 1064831324);

    public static Function2 getLambda() {
        return lambda1;
    }
}
