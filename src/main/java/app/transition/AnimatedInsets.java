package app.transition;

import j0.e0_2;

public final class AnimatedInsets implements Insets2 {

    public final e0_2 leftState;
    public final e0_2 topState;
    public final e0_2 rightState;
    public final e0_2 bottomState;

    /**
     * Each side has its own state holder, so one side can change without replacing the object.
     */
    public AnimatedInsets(int left, int top, int right, int bottom) {
        this.leftState = j0.b_2.v(Integer.valueOf(left));
        this.topState = j0.b_2.v(Integer.valueOf(top));
        this.rightState = j0.b_2.v(Integer.valueOf(right));
        this.bottomState = j0.b_2.v(Integer.valueOf(bottom));
    }

    @Override
    public final int getBottom() {
        // Getters read the holder on every call, so they reflect later setValue calls.
        return ((Number)bottomState.getValue()).intValue();
    }

    @Override
    public final int getLeft() {
        return ((Number)leftState.getValue()).intValue();
    }

    @Override
    public final int getTop() {
        return ((Number)topState.getValue()).intValue();
    }

    @Override
    public final int getRight() {
        return ((Number)rightState.getValue()).intValue();
    }
}
