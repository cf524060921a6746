/*
 * Holds the two reusable composable lambdas built once from the id-0 and id-1 function instances,
 * each wrapped in a ComposableLambdaImpl with its own fixed key.
 */
package com.syrono.ai.keyboard;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FlorisImeServiceKt {
    public static final ComposableLambdaImpl _lambda$_226084346;
    public static final ComposableLambdaImpl lambda$1054128496;

    static {
        ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1 bottomSheetHost = ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1.INSTANCE;
        // Initialized before `lambda$1054128496` in this static block, because the theme body
        // reads this field when invoked.
        _lambda$_226084346 = new ComposableLambdaImpl(bottomSheetHost, false, -226084346);
        ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1 theme = ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1.INSTANCE$1;
        lambda$1054128496 = new ComposableLambdaImpl(theme, false, 1054128496);
    }
}
