/*
 * Holds two composable function bodies in one class, chosen by `$r8$classId`. Id 0 draws the
 * bottom-sheet host UI. Any other id wraps `_lambda$_226084346` from
 * `ComposableSingletons$FlorisImeServiceKt` in the IME theme. The two are wired together through
 * that singleton holder.
 */
package com.syrono.ai.keyboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.syrono.ai.keyboard.ime.sheet.BottomSheetHostUiKt;
import com.syrono.ai.keyboard.ime.theme.SyroNoImeThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1 implements Function2 {
    public static final ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1 INSTANCE = new ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1(0);
    public static final ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1 INSTANCE$1 = new ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1(1);
    public final int $r8$classId;

    public ComposableSingletons$FlorisImeServiceKt$lambda$_226084346$1(int i) {
        this.$r8$classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                // When the low two bits of `changed` equal 2 (no parameter changed) and the
                // composer allows skipping, the group is skipped rather than recomposed.
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    BottomSheetHostUiKt.BottomSheetHostUi(composer2, 0);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    // Passes the id-0 lambda wrapper as the theme's content, so the bottom-sheet
                    // host renders inside the theme. The static holder must be initialized before
                    // this runs.
                    SyroNoImeThemeKt.SyroNoImeTheme(ComposableSingletons$FlorisImeServiceKt._lambda$_226084346, composer3, 6);
                } else {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
