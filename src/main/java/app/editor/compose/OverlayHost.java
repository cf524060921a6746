/*
 * Builds six r0.c_2 instances at class load from GuideLambdas and LambdaFactory6 variants. Each is
 * exposed through a getter whose number mostly differs from its field's.
 */
package app.editor.compose;

import Wb.Function2;
import app.guide.GuideLambdas;
import app.signin2.LambdaFactory6;

public final class OverlayHost {
    public static final OverlayHost INSTANCE = new OverlayHost();
    /**
     * Typed as Wb.f_2, the three-argument callback shape that DeadlineSettings also implements,
     * unlike the Function2 fields.
     */
    private static Wb.f_2 lambda1 = new r0.c_2(new GuideLambdas(5), false, -648224085);
    private static Function2 lambda2 = new r0.c_2(new LambdaFactory6(26), false, -1758360146);
    private static Wb.f_2 lambda3 = new r0.c_2(new GuideLambdas(6), false, 1388086262);
    private static Function2 lambda4 = new r0.c_2(new LambdaFactory6(27), false, -1264491484);
    private static Function2 lambda5 = new r0.c_2(new LambdaFactory6(28), false, -774098035);
    private static Function2 lambda6 = new r0.c_2(new LambdaFactory6(29), false, -709478107);

    /**
     * The getters return fields as follows: getLambda returns lambda4, getLambda2 returns lambda2,
     * getLambda3 returns lambda1, getLambda4 returns lambda6, getLambda5 returns lambda5, and
     * getLambda6 returns lambda3.
     */
    public static Function2 getLambda() {
        return lambda4;
    }

    public static Function2 getLambda2() {
        return lambda2;
    }

    public static Wb.f_2 getLambda3() {
        return lambda1;
    }

    public static Function2 getLambda4() {
        return lambda6;
    }

    public static Function2 getLambda5() {
        return lambda5;
    }

    public static Wb.f_2 getLambda6() {
        return lambda3;
    }
}
