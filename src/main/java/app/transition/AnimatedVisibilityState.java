/*
 * Bundles the state of one visibility transition: a counter, start and end insets, a visible flag,
 * an alpha value and a derived at-end flag. At construction the counter is 0, both insets are
 * zero, visible is true and alpha is 0. VisibilityState's default edge getters pick start or end
 * insets through isAtEnd(), and release() clears the end insets and alpha once the counter reaches
 * zero.
 */
package app.transition;

import U.w_2;

import j0.B_2;
import j0.e0_2;

public final class AnimatedVisibilityState implements VisibilityState {
    public final e0_2 countState;

    public final AnimatedInsets startInsets;

    public final AnimatedInsets endInsets;

    public final e0_2 visibleState;

    /**
     * Result of j0.b_2.q over a w_2 built with this instance; isAtEnd() unboxes its value as a
     * Boolean.
     */
    public final B_2 derivedVisible;

    public final e0_2 alphaState;

    public AnimatedVisibilityState() {
        Integer initial = 0;
        this.countState = j0.b_2.v(initial);
        this.startInsets = new AnimatedInsets(0, 0, 0, 0);
        this.endInsets = new AnimatedInsets(0, 0, 0, 0);
        Boolean bool = true;
        this.visibleState = j0.b_2.v(bool);
        this.derivedVisible = j0.b_2.q(new w_2(this, 25));
        this.alphaState = j0.b_2.v(0.0F);
    }

    @Override
    public final Insets2 getEndInsets() {
        return endInsets;
    }

    @Override
    public final Insets2 getStartInsets() {
        return startInsets;
    }

    @Override
    public final float getAlpha() {
        return ((Number)alphaState.getValue()).floatValue();
    }

    @Override
    public final boolean isAtEnd() {
        return ((Boolean)derivedVisible.getValue()).booleanValue();
    }

    /**
     * Decrements first and tests afterwards, so only the call that lands exactly on 0 resets
     * anything. A count of 2 becomes 1 and nothing changes, while a count of 1 becomes 0 and
     * zeroes the four end edges and alpha. Start insets are never touched here.
     */
    public final void release() {
        countState.setValue(((Number)countState.getValue()).intValue() - 1);
        if (((Number)countState.getValue()).intValue() == 0) {
            AnimatedInsets insets = endInsets;
            Integer left = 0;
            insets.leftState.setValue(left);
            Integer top = 0;
            insets.topState.setValue(top);
            Integer right = 0;
            insets.rightState.setValue(right);
            Integer bottom = 0;
            insets.bottomState.setValue(bottom);
            Float alpha = 0.0F;
            alphaState.setValue(alpha);
        }
    }

    @Override
    public final boolean isVisible() {
        return ((Boolean)visibleState.getValue()).booleanValue();
    }

    public final void setVisible(boolean visible) {
        Boolean value = visible;
        visibleState.setValue(value);
    }
}
