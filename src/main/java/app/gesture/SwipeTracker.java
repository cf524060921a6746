/*
 * Extends Pointer with a swipe's first and last coordinates and two counts, absUnitCountX and
 * absUnitCountY. All six are plain mutable fields with no checks in their setters, so any float or
 * int is stored as given. Other code sets and reads them through the getters and setters. reset
 * clears them together with the base Pointer state.
 */
package app.gesture;

import app.pointers.Pointer;

public final class SwipeTracker extends Pointer {
    private int absUnitCountX;
    private int absUnitCountY;
    private float firstX;
    private float firstY;
    private float lastX;
    private float lastY;

    public SwipeTracker() {
    }

    @Override // app.pointers.Pointer
    public final void reset() {
        // Every field here returns to 0, and 0 is also a valid coordinate. A reused tracker
        // therefore cannot tell an unset first point from one at 0, so firstX and firstY must be
        // set again after each reset.
        super.reset();
        this.firstX = 0.0f;
        this.firstY = 0.0f;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.absUnitCountX = 0;
        this.absUnitCountY = 0;
    }

    public final int getAbsUnitCountX() {
        return this.absUnitCountX;
    }

    public final int getAbsUnitCountY() {
        return this.absUnitCountY;
    }

    public final float getFirstX() {
        return this.firstX;
    }

    public final float getFirstY() {
        return this.firstY;
    }

    public final float getLastX() {
        return this.lastX;
    }

    public final float getLastY() {
        return this.lastY;
    }

    public final void setAbsUnitCountX(int count) {
        this.absUnitCountX = count;
    }

    public final void setAbsUnitCountY(int count) {
        this.absUnitCountY = count;
    }

    public final void setFirstX(float x) {
        this.firstX = x;
    }

    public final void setFirstY(float y) {
        this.firstY = y;
    }

    public final void setLastX(float x) {
        this.lastX = x;
    }

    public final void setLastY(float y) {
        this.lastY = y;
    }
}
