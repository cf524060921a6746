/*
 * Provides a static composition local for the navigation controller. Its default value comes from
 * factory lambda 11.
 */
package com.syrono.ai.keyboard.app;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import com.syrono.ai.keyboard.App$$ExternalSyntheticLambda14;

public abstract class MainActivityKt {
    public static final StaticProvidableCompositionLocal LocalNavController = new StaticProvidableCompositionLocal(new App$$ExternalSyntheticLambda14(11));
}
