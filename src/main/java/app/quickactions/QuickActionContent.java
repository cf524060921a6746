/*
 * Three-argument composable callback that receives a BoxScope, a Composer and an int and forwards
 * them, with seven values captured at construction, to ActionLabel.ActionTileButtonContent. The
 * incoming int is passed through unchanged. The field names stand as they are: $accent holds a
 * Density, and $spacing and $spanY are the two long values, passed in constructor order.
 */
package app.quickactions;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class QuickActionContent implements Function3 {
    public final Density $accent;
    public final boolean $isEnabled;
    public final int $size;
    public final String $labelText;
    public final long $spacing;
    public final long $spanY;
    public final int $spanX;

    public QuickActionContent(Density density, boolean z, int i, String str, long j, long j2, int i2) {
        this.$accent = density;
        this.$isEnabled = z;
        this.$size = i;
        this.$labelText = str;
        this.$spacing = j;
        this.$spanY = j2;
        this.$spanX = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        BoxScope boxScope = (BoxScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        ActionLabel.ActionTileButtonContent(this.$accent, this.$isEnabled, this.$size, this.$labelText, this.$spacing, this.$spanY, this.$spanX, boxScope, composer, intValue);
        return Unit.INSTANCE;
    }
}
