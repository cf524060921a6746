package com.syrono.ai.keyboard.app.home.gestures;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.Color;

import coil.decode.ImageSource$Metadata;

import com.airbnb.lottie.L;
import com.syrono.ai.keyboard.R;
import com.syrono.ai.keyboard.app.apptheme.ColorKt;
import com.syrono.ai.keyboard.lib.compose.ResourcesKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two bodies chosen by $r8$classId. 0 draws the reset label, and any other value draws the
 * overflow menu icon.
 */
public final class ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1 implements Function2 {
    public static final ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1 INSTANCE$1 = new ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1(1);
    public static final ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1 INSTANCE = new ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1(0);
    public final int $r8$classId;

    public ComposableSingletons$NewGesturesScreenKt$lambda$313018260$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                // The body runs unless no input changed and the composer is skipping.
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Black text in the theme's bodyMedium style. The flag arguments mark which
                    // parameters are given and which fall back to defaults.
                    TextKt.Text__4IGK_g(L.stringResource(composer2, R.string.reset), null, ColorKt.black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer2.consume(TypographyKt.LocalTypography)).bodyMedium, composer2, 384, 0, 65530);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    // The menu string becomes the icon's content description, which accessibility
                    // services read aloud.
                    IconKt.Icon_ww6aTOc_2(ImageSource$Metadata.getMoreVert(), ResourcesKt.stringRes(R.string.menu, new Pair[0], composer3, 0), null, Color.Black, composer3, 3072, 4);
                } else {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
