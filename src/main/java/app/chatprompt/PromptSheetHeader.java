/*
 * Stores the arguments of a SmartActionsKt.SmartActionPanel call and replays them with the
 * composer given as the first invoke argument. The call order differs from the field order: the
 * two change values come first, then height, the five actions, onBack and onClose, the composer,
 * and last the title, subtitle, sheet state, style, padding and four booleans.
 */
package app.chatprompt;

import overlay.PanelHost;
import theme.Theme;

/** Composable lambda that renders the smart action panel with its captured arguments. */
public final class PromptSheetHeader implements Wb.e_2 {

    public final v0.p_2 padding;

    public final String title;

    public final String subtitle;

    public final Wb.c_2 onBack;

    public final Wb.c_2 onClose;

    public final Wb.a_2 onAction1;

    public final Wb.a_2 onAction2;

    public final Wb.a_2 onAction3;

    public final Wb.a_2 onAction4;

    public final Wb.a_2 onAction5;

    public final boolean showIcon;

    public final Theme style;

    public final boolean showDivider;

    public final boolean showBadge;

    public final boolean showShadow;

    public final PanelHost sheetState;

    public final int width;

    public final int height;

    public PromptSheetHeader(int changedMask, int width, int height, Wb.a_2 onAction1, Wb.a_2 onAction2, Wb.a_2 onAction3, Wb.a_2 onAction4, Wb.a_2 onAction5, Wb.c_2 onBack, Wb.c_2 onClose, String title, String subtitle, PanelHost sheetState, Theme style, v0.p_2 padding, boolean showIcon, boolean showDivider, boolean showBadge, boolean showShadow) {
        this.padding = padding;
        this.title = title;
        this.subtitle = subtitle;
        this.onBack = onBack;
        this.onClose = onClose;
        this.onAction1 = onAction1;
        this.onAction2 = onAction2;
        this.onAction3 = onAction3;
        this.onAction4 = onAction4;
        this.onAction5 = onAction5;
        this.showIcon = showIcon;
        this.style = style;
        this.showDivider = showDivider;
        this.showBadge = showBadge;
        this.showShadow = showShadow;
        this.sheetState = sheetState;
        this.width = width;
        this.height = height;
    }

    @Override public final Object invoke(Object o, Object o1) {
        j0.k composer = (j0.k) o;
        // The first value is always j0.b_2.F(1) and the second is width passed through F, while
        // height goes in raw; swapping width and height would change which of them is transformed.
        SmartActionsKt.SmartActionPanel(j0.b_2.F(1), j0.b_2.F(width), height, onAction1, onAction2, onAction3, onAction4, onAction5, onBack, onClose, composer, title, subtitle, sheetState, style, padding, showIcon, showDivider, showBadge, showShadow);
        return Jb.B_2.a;
    }
}
