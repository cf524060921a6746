/*
 * Holds one clipboard entry with its context, palette, three flags and a color value. When called
 * as a three-argument function, it casts the arguments to v_2, Composer and Integer, hands
 * everything to ClipPanelComposer.clipItemContent and returns Unit.
 */
package app.clipboard2;

import Jb.Unit;
import I.v_2;
import Wb.f_2;
import j0.Composer;
import style.rules.ColorPalette;
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;
import android.content.Context;

public final class ClipCommitAction implements f_2 {
    public final ClipboardItem entry;
    public final Context context;
    public final ColorPalette palette;
    public final boolean firstOption;
    public final boolean secondOption;
    public final long colorValue;
    public final boolean thirdOption;

    public ClipCommitAction(ClipboardItem entry, Context context, ColorPalette palette, boolean firstOption, boolean secondOption, long colorValue, boolean thirdOption) {
        this.entry = entry;
        this.context = context;
        this.palette = palette;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.colorValue = colorValue;
        this.thirdOption = thirdOption;
    }

    @Override
    public final Object a(Object scopeArg, Object composerArg, Object changedArg) {
        v_2 scope = (v_2) scopeArg;
        Composer composer = (Composer) composerArg;
        // The third argument must be an Integer: unboxing a null throws NullPointerException, and
        // another type throws ClassCastException.
        int changed = (Integer) changedArg;
        ClipPanelComposer.clipItemContent(this.entry, this.context, this.palette, this.firstOption, this.secondOption, this.colorValue, this.thirdOption, scope, composer, changed);
        return Unit.a;
    }
}
