/*
 * Builds three r0.c_2 instances at class load from LambdaFactory6 variants 22, 23 and 24.
 * getLambda returns only the third one, and the same instance every time.
 */
package app.editor.compose;

import Wb.Function2;
import app.signin2.LambdaFactory6;

public final class AutocorrectLevel {
    public static final AutocorrectLevel INSTANCE = new AutocorrectLevel();
    private static Function2 lambda1 = new r0.c_2(new LambdaFactory6(22), false, 814655716);
    private static Function2 lambda2 = new r0.c_2(new LambdaFactory6(23), false, 2127081144);
    private static Function2 lambda3 = new r0.c_2(new LambdaFactory6(24), false, 1261944170);

    public static Function2 getLambda() {
        return lambda3;
    }
}
