package com.syrono.ai.keyboard.app.home.gestures;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$NewGesturesScreenKt {
    public static final ComposableLambdaImpl lambda$1894139804;
    public static final ComposableLambdaImpl lambda$313018260;

    static {
        // Field names do not follow instance names. INSTANCE$1, the menu icon, is bound to key
        // 1894139804.
        ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1 menuIcon = ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1.INSTANCE$1;
        lambda$1894139804 = new ComposableLambdaImpl(menuIcon, false, 1894139804);
        // INSTANCE, the reset text, is bound to key 313018260.
        ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1 resetText = ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1.INSTANCE;
        lambda$313018260 = new ComposableLambdaImpl(resetText, false, 313018260);
    }
}
