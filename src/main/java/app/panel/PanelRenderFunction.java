/*
 * Captures every argument for one SmartActionPanel.SmartActionContent call and replays them when
 * invoked. invoke() casts its first argument to the composer type, and its second must be a
 * non-null Integer because it is cast and unboxed. It derives two flag words through b_2.F and
 * forwards the stored fields in constructor order. The composer and the two flag words are
 * inserted just before the extra count.
 */
package app.panel;

import kotlin.Unit;

import j0.b_2;
import j0.k;

import overlay.PanelHost;

import s1.f_2;

import v0.p_2;

public final class PanelRenderFunction implements Wb.e_2 {

    public final p_2 host;
    public final boolean animated;
    public final boolean cancelable;
    public final boolean modal;
    public final boolean focusable;
    public final PanelHost layout;
    /**
     * invoke() ORs this word with 1 before passing it through b_2.F.
     */
    public final int flags;

    public final String title;
    public final String subtitle;
    public final Wb.c_2 onSelect;
    public final Wb.c_2 onCancel;
    public final Wb.a_2 onOpen;
    public final Wb.a_2 onClose;
    public final Wb.a_2 onAction;
    public final Wb.a_2 onTimeout;
    public final f_2 style;
    /**
     * Passed through b_2.F unchanged, with no bit forced on.
     */
    public final int mode;
    /**
     * Forwarded as-is as the last SmartActionContent argument.
     */
    public final int extraCount;

    /**
     * The parameter order differs from the field declaration order. animated comes after the four
     * function callbacks and before style, matching the argument order SmartActionContent takes.
     */
    public PanelRenderFunction(
            p_2 host,
            String title,
            String subtitle,
            Wb.c_2 onSelect,
            Wb.c_2 onCancel,
            Wb.a_2 onOpen,
            Wb.a_2 onClose,
            Wb.a_2 onAction,
            Wb.a_2 onTimeout,
            boolean animated,
            f_2 style,
            boolean cancelable,
            boolean modal,
            boolean focusable,
            PanelHost layout,
            int flags,
            int mode,
            int i3) {

        this.host = host;
        this.title = title;
        this.subtitle = subtitle;
        this.onSelect = onSelect;
        this.onCancel = onCancel;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onAction = onAction;
        this.onTimeout = onTimeout;
        this.animated = animated;
        this.style = style;
        this.cancelable = cancelable;
        this.modal = modal;
        this.focusable = focusable;
        this.layout = layout;
        this.flags = flags;
        this.mode = mode;
        this.extraCount = i3;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        k composer = (k) o;
        ((Integer) o2).intValue();
        // Bit 0 is forced on before conversion. For example, flags 6 becomes 7, while 7 stays 7.
        int $i$f$updateChangedFlags = b_2.F(this.flags | 1);
        int $i$f$updateChangedFlags2 = b_2.F(this.mode);
        // The composer and the two converted flag words go after layout and before extraCount.
        SmartActionPanel.SmartActionContent(this.host, this.title, this.subtitle, this.onSelect, this.onCancel, this.onOpen, this.onClose, this.onAction, this.onTimeout,
                this.animated, this.style, this.cancelable, this.modal, this.focusable, this.layout,
                composer, $i$f$updateChangedFlags, $i$f$updateChangedFlags2, this.extraCount);
        return B_2.a;
    }
}
