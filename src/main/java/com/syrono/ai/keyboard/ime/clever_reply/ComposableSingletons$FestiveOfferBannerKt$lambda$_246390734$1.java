/*
 * Supplies the composable body that draws a white close-circle icon, 20 units square, with the
 * accessibility description "close". It keeps no state, and one shared INSTANCE is wrapped by the
 * festive-offer banner's singleton holder, so every caller gets the same lambda object.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.painter.Painter;

import com.syrono.ai.keyboard.R;
import com.syrono.ai.keyboard.app.apptheme.ColorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComposableSingletons$FestiveOfferBannerKt$lambda$_246390734$1 implements Function2 {
    /**
     * A single shared instance is enough because the lambda captures nothing.
     */
    public static final ComposableSingletons$FestiveOfferBannerKt$lambda$_246390734$1 INSTANCE = new ComposableSingletons$FestiveOfferBannerKt$lambda$_246390734$1();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the composer, and the second holds packed change flags whose low
        // two bits decide skipping.
        Composer composer = (Composer) obj;
        // Draws the close icon unless the composer can skip this group.
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            Painter painterResource = MathKt.painterResource(R.drawable.ic_close_circle, composer, 0);
            long value = ColorKt.white;
            Modifier modifier = SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 20);
            IconKt.Icon_ww6aTOc_2(painterResource, "close", modifier, value, composer, 3504, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
