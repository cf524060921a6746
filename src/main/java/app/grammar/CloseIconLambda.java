/*
 * Chooses one of several composable bodies from a variant number fixed at construction and the
 * palette it captured. Variants 1, 3 and 4 draw a close-circle icon labelled "close", tinted by
 * blending the palette's content color with a default color. Variant 2 draws the same icon and
 * tint with a modifier built from the companion modifier and 16. Variant 0 and every other number
 * render loading placeholders from the grammar or tone composables. The icon branches read change
 * flags from the second argument and skip their group when the composer reports no work.
 */
package app.grammar;

import app.backup.DrawableIds;
import app.events.ComposeRuntime;

import colorspace.ColorUtils2;

import functions.SuspendFunction2;
import graphics.ColorValues;
import lang.Unit;
import material.BannerIcon;
import painting.Painter;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.SnapshotStateKt;
import tone.ToneSuggestionKt;
import ui.ModifierCompanion;

import style.rules.ColorPalette;

public final class CloseIconLambda implements SuspendFunction2 {
    /**
     * Selects the branch taken in invoke and never changes after construction.
     */
    public final int variant;
    public final ColorPalette $colors;

    public CloseIconLambda(ColorPalette colorPalette, int i) {
        this.variant = i;
        this.$colors = colorPalette;
    }

    /**
     * Here the variant comes from the third argument; the second int is not stored.
     */
    public CloseIconLambda(ColorPalette colorPalette, int i, int variant) {
        this.variant = variant;
        this.$colors = colorPalette;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int i = this.variant;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (i) {
            case 0:
                GrammarSuggestionKt.LoadingPlaceholders(this.$colors, composer,
                        SnapshotStateKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
            case 3:
            case 4: {
                final int intValue = changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // shouldExecute gets bit 0 of the flags and whether the low two bits differ from
                // 2; flags 2 give (2 & 3) == 2, so false, while flags 3 give true.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    BannerIcon.draw(ComposeRuntime.loadPainter(DrawableIds.ic_close_circle, 0, composerImpl), "close",
                            null, ColorUtils2.blend(this.$colors.getContentColor(), ColorValues.DEFAULT),
                            composerImpl, 48, 4);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final int intValue = changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Painter painter = ComposeRuntime.loadPainter(DrawableIds.ic_close_circle, 0, composerImpl);
                    long tint = ColorUtils2.blend(this.$colors.getContentColor(), ColorValues.DEFAULT);
                    BannerIcon.draw(painter, "close",
                            androidx.compose.foundation.layout.d_2.n(ModifierCompanion.INSTANCE, 16), tint,
                            composerImpl, 432, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any number outside 0 to 4, such as 5, lands here and renders the tone placeholders.
            default:
                ToneSuggestionKt.LoadingPlaceholders(this.$colors, composer, SnapshotStateKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
