/*
 * Re-invokes LanguageSelector.LanguageSelector with the background colour, text colour, title,
 * elevation, item list and click callback captured at construction, plus the composer; the int
 * flag is fixed at 3127 and passed through j0.b_2.F on every call.
 */
package app.ui.compose;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListItemContent implements Function2<j0.k, Integer, Unit> {
    public final long $backgroundColor;
    public final List $items;
    public final Function1 $onItemClick;
    public final float $elevation;
    public final long $textColor;
    public final String $title;

    public ListItemContent(long j, long j2, String str, float f, List list, Function1 function1, int i) {
        this.$backgroundColor = j;
        this.$textColor = j2;
        this.$title = str;
        this.$elevation = f;
        this.$items = list;
        this.$onItemClick = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        // Nothing from num reaches the call; the flags come only from the constant 3127.
        LanguageSelector.LanguageSelector(this.$backgroundColor, this.$textColor, this.$title, this.$elevation, this.$items, this.$onItemClick, composer, j0.b_2.F(3127));
        return Unit.INSTANCE;
    }
}
