/*
 * Builds one r0.c_2 around a ComposeContentLambda created with argument 5 when the class loads,
 * and getLambda returns that same object on every call.
 */
package app.richmedia;

public final class SingletonLambdas {
    public static final SingletonLambdas INSTANCE = new SingletonLambdas();
    private static Wb.f_2 lambda;

    static {
        app.ui.compose2.ComposeContentLambda buttonWrapperLambda = new app.ui.compose2.ComposeContentLambda(5);
        lambda = new r0.c_2(buttonWrapperLambda, false, -1429891060);
    }

    public static Wb.f_2 getLambda() {
        return lambda;
    }
}
