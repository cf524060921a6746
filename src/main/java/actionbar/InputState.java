/*
 * Action mode tied to a GuardedAction. It owns a menu builder, sends title, subtitle, custom view
 * and title-optional changes to the owner's ActionBarContextView, and passes menu item clicks to
 * its holder. The holder supplies a prepare step (o) and a finish step (n). a() ends the mode only
 * while it is still the owner's active mode. It either finishes at once or, when deferClose is
 * set, leaves itself and its holder for BlankComposeState mode 0 to finish later.
 */
package actionbar;

import U.q_2;
import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class InputState extends m.a_2 implements n.j_2 {
    public q_2 holder;
    public WeakReference customViewRef;
    public final n.l menu;
    public final Context context;
    public final GuardedAction owner;

    public InputState(GuardedAction owner, Context context, q_2 formatHolder) {
        this.owner = owner;
        this.context = context;
        this.holder = formatHolder;
        n.l menuBuilder = new n.l(context);
        menuBuilder.l = 1;
        this.menu = menuBuilder;
        menuBuilder.e = this;
    }

    @Override
    public n.l c() {
        return menu;
    }

    @Override
    public boolean e(n.l menuBuilder, MenuItem menuItem) {
        q_2 cVar = holder;
        if (cVar != null) {
            // The holder's a field is cast to x4.i_2, and r decides whether the item counts as
            // handled; with no holder the click is reported as unhandled.
            return ((x4.i_2) cVar.a).r(this, menuItem);
        }
        return false;
    }

    @Override
    public void h(n.l menuBuilder) {
        if (holder == null) {
            return;
        }
        // The menu is prepared again through i before the context view's o.j_2, if there is one,
        // is told to refresh through l.
        i();
        o.j_2 mVar = owner.contextView.d;
        if (mVar != null) {
            mVar.l();
        }
    }

    @Override
    public MenuInflater d() {
        return new m.h_2(context);
    }

    @Override
    public CharSequence g() {
        return owner.contextView.getTitle();
    }

    @Override
    public CharSequence f() {
        return owner.contextView.getSubtitle();
    }

    @Override
    public void m(CharSequence sequence) {
        owner.contextView.setSubtitle(sequence);
    }

    @Override
    public void o(CharSequence sequence) {
        owner.contextView.setTitle(sequence);
    }

    @Override
    public void p(boolean b) {
        this.b = b;
        owner.contextView.setTitleOptional(b);
    }

    @Override
    public void k(View view) {
        owner.contextView.setCustomView(view);
        // A weak reference lets b return the view without this mode keeping it alive; b gives null
        // once the view has been collected.
        customViewRef = new WeakReference(view);
    }

    @Override
    public void i() {
        GuardedAction owner = this.owner;
        // A mode that is no longer the owner's active one is ignored, so a stale mode cannot
        // prepare the shared context view's menu.
        if (owner.actionMode != this) {
            return;
        }
        n.l attachedMenuBuilder = this.menu;
        // w and v bracket the holder's o call, and the finally block makes v run even if o throws.
        attachedMenuBuilder.w();
        try {
            this.holder.o(this, attachedMenuBuilder);
        } finally {
            attachedMenuBuilder.v();
        }
    }

    @Override
    public boolean j() {
        return owner.contextView.I;
    }

    @Override
    public void n(int i) {
        o(owner.context.getResources().getString(i));
    }

    @Override
    public void l(int i) {
        m(owner.context.getResources().getString(i));
    }

    @Override
    public View b() {
        Reference ref = customViewRef;
        return ref != null ? (View) ref.get() : null;
    }

    @Override
    public void a() {
        GuardedAction owner = this.owner;
        if (owner.actionMode != this) {
            return;
        }
        // While deferClose is set, finishing waits for BlankComposeState mode 0, which later calls
        // n on the parked holder.
        if (owner.deferClose) {
            owner.pendingMode = this;
            owner.pendingHolder = holder;
        } else {
            holder.n(this);
        }
        // With the holder gone, e and h return early, and clearing actionMode below makes i and a
        // return early too.
        holder = null;
        owner.setModeActive(false);
        ActionBarContextView actionBarContextView = owner.contextView;
        if (actionBarContextView.A == null) {
            actionBarContextView.e();
        }
        owner.overlayLayout.setHideOnContentScrollEnabled(owner.hideOnScrollEnabled);
        owner.actionMode = null;
    }
}
