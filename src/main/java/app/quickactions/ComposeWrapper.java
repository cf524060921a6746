/*
 * Two-argument composable callback that calls one of four functions again with arguments captured
 * at construction, selected by $r8$classId: 0 draws SuggestionActions.QuickActionItem, 1 restarts
 * a lifecycle event effect, 2 draws BubbleTipsKt.BubbleTip and any other value calls
 * StringResources.LocalizedContent. The three Object fields are cast to different types in each
 * branch, so a constructor call must place its objects where the branch for its id reads them.
 */
package app.quickactions;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import app.currency.KeyboardConfig;
import app.editor.compose.StringResources;
import app.tips.BubbleTipsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeWrapper implements Function2 {
    public final int $r8$classId;
    public final Object $version;
    public final Object $contentDescription;
    public final Object $since;
    public final int $until;
    public final int $default;

    public ComposeWrapper(Object obj, Object obj2, Object obj3, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$version = obj;
        this.$contentDescription = obj2;
        this.$since = obj3;
        this.$until = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The captured $until value gets its lowest bit set before updateChangedFlags, so
                // for example 4 becomes 5; $default is passed through unchanged.
                SuggestionActions.QuickActionItem((QuickAction) this.$version, (KeyboardConfig) this.$contentDescription, (Modifier) this.$since, composer, RecomposeScopeImplKt.updateChangedFlags(this.$until | 1), this.$default);
                break;
            case 1:
                int intValue = (Integer) obj2;
                // Unlike the other branches, this one returns the effect function's own result and
                // passes the raw second argument and $until without setting any bit.
                return LifecycleEffectKt.restartLifecycleEventEffect((Lifecycle.Event) this.$version, (LifecycleOwner) this.$contentDescription, (Function0) this.$since, this.$until, this.$default, (Composer) obj, intValue);
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                BubbleTipsKt.BubbleTip((String) this.$version, (Modifier) this.$since, (TextStyle) this.$contentDescription, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$until | 1), this.$default);
                break;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                StringResources.LocalizedContent((Context) this.$version, (LayoutDirection) this.$contentDescription, (Function2) this.$since, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$until | 1), this.$default);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes id 2 and stores the Modifier in $since and the TextStyle in $contentDescription, which
     * are the slots the BubbleTip branch reads them from.
     */
    public ComposeWrapper(String str, Modifier m, TextStyle textStyle, int i, int i2) {
        this.$r8$classId = 2;
        this.$version = str;
        this.$since = m;
        this.$contentDescription = textStyle;
        this.$until = i;
        this.$default = i2;
    }
}
