package app.prompt;

import kotlin.jvm.functions.Function1;

public final class DefaultLimitFunction implements Function1 {
    public static final DefaultLimitFunction INSTANCE = new DefaultLimitFunction();

    public DefaultLimitFunction() {
    }

    // The same limit is returned whatever the input is.
    @Override
    public Object invoke(Object num) {
        ((Number) num).intValue();
        // The cast above still throws ClassCastException for a non-numeric argument.
        return 300;
    }
}
