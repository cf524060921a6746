/*
 * Holds the banner's close-icon composable as one static wrapper, built at class load under a
 * fixed group key.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FestiveOfferBannerKt {
    public static final ComposableLambdaImpl _lambda$_246390734 = new ComposableLambdaImpl(ComposableSingletons$FestiveOfferBannerKt$lambda$_246390734$1.INSTANCE, false, -246390734);
}
