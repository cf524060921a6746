/*
 * Keeps one r0.c_2, built at class load from LambdaFactory6(21), and returns that same instance
 * from every getLambda call.
 */
package app.editor.compose;

import Wb.Function2;
import app.signin2.LambdaFactory6;

public final class AutocommitProfile {
    public static final AutocommitProfile INSTANCE = new AutocommitProfile();
    private static Function2 lambda1 = new r0.c_2(new LambdaFactory6(21), false, 958382564);

    public static Function2 getLambda() {
        return lambda1;
    }
}
