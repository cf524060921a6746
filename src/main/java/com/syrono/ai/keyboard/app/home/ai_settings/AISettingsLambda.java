/*
 * A two-argument function that re-runs one of two CustomTonesScreenKt composables. Given a
 * Composer and an Integer, it uses the text, description, click callback and changed flags
 * captured at construction.
 */
package com.syrono.ai.keyboard.app.home.ai_settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AISettingsLambda implements Function2 {
    /**
     * Picks the composable in invoke: 0 for FloatingActionButton, any other value for CustomCard.
     */
    public final int $r8$classId;
    public final String f$0;
    public final String f$1;
    public final Function0 f$2;
    public final int f$3;

    public AISettingsLambda(String text, String description, Function0 onClick, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = text;
        this.f$1 = description;
        this.f$2 = onClick;
        this.f$3 = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is ORed into the saved flags before updateChangedFlags, so a stored 4 goes
                // in as 5. changedArg must be an Integer, or the unboxing above throws.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f$3 | 1);
                CustomTonesScreenKt.FloatingActionButton(this.f$0, this.f$1, this.f$2, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.f$3 | 1);
                CustomTonesScreenKt.CustomCard(this.f$0, this.f$1, this.f$2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
