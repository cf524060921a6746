/*
 * Animation state for a carousel: a page index, a fractional offset within the page, layout info,
 * dragging and snapping flags, and the last frame timestamp. stepAnimation is called with an index
 * limit and a timestamp. It turns the elapsed time into offset through velocityFactor, carries
 * whole pages into the index and stops at the limit. setOffset keeps the exact offset in
 * currentOffset and a display copy, snapped when snapEnabled is true, in animatedOffset, which
 * getValue returns.
 */
package app.ui.carousel;

import C.t0_2;

import androidx.compose.runtime.State;

import j0.B_2;
import j0.e0_2;

public final class ScrollState implements State {

  public final t0_2 scrollMutex;

  public final e0_2 animatedOffset;
  public final e0_2 currentIndex;
  public final e0_2 currentOffset;
  public final e0_2 density;
  public final e0_2 isDragging;
  public final e0_2 isSettled;
  public final e0_2 lastFrameTime;
  public final e0_2 layoutInfo;
  public final e0_2 pageCount;
  public final e0_2 pendingSpec;
  public final e0_2 snapEnabled;
  public final B_2 velocityFactor;
  public final B_2 maxOffset;

  public ScrollState() {
    Boolean valueOf = Boolean.FALSE;
    this.isDragging =
        j0.b_2.v(valueOf);

    // The index starts at 1, and pageCount starts from the same boxed value.
    Integer initialIndex = 1;
    this.currentIndex =
        j0.b_2.v(initialIndex);

    this.pageCount =
        j0.b_2.v(initialIndex);

    this.isSettled =
        j0.b_2.v(valueOf);

    this.pendingSpec =
        j0.b_2.v(null);

    this.density =
        j0.b_2.v(
            1.0f);

    this.snapEnabled =
        j0.b_2.v(valueOf);

    this.velocityFactor =
        j0.b_2.q(
            new ScrollDerivedValue(
                this, 1));

    this.layoutInfo =
        j0.b_2.v(null);

    Float initialOffset = 0.0f;
    this.currentOffset =
        j0.b_2.v(initialOffset);

    this.animatedOffset =
        j0.b_2.v(initialOffset);

    // Long.MIN_VALUE marks that no frame has been seen yet.
    this.lastFrameTime =
        j0.b_2.v(Long.MIN_VALUE);

    this.maxOffset =
        j0.b_2.q(
            new ScrollDerivedValue(
                this, 0));

    j0.b_2.q(
        new ScrollDerivedValue(
            this, 2));

    this.scrollMutex = new t0_2();
  }

  public static final void setDragging(ScrollState scrollState, boolean z) {
    Boolean valueOf = z;
    scrollState.isDragging.setValue(valueOf);
  }

  /**
   * Advances the offset by the time elapsed since the last frame. Returns false once the index
   * would pass {@code i}.
   */
  public static final boolean stepAnimation(
      ScrollState scrollState, int i, long j) {
    Z4.a_2 layoutInfo =
        (Z4.a_2) scrollState.layoutInfo.getValue();
    // With no layout there is nothing to step; the method returns true, the same result as an
    // ordinary step.
    if (layoutInfo == null) {
      return true;
    }
    long j2 = ((Number) scrollState.lastFrameTime.getValue()).longValue();
    // The first frame after a reset gives a delta of 0, so the offset does not jump. After that
    // the delta is j minus the previous timestamp, and the stored timestamp becomes j.
    long deltaTimeNanos = j2 == Long.MIN_VALUE ? 0L : j - ((Number) scrollState.lastFrameTime.getValue()).longValue();
    scrollState.lastFrameTime.setValue(j);
    if (scrollState.pendingSpec.getValue() != null) {
      throw new ClassCastException();
    }
    if (scrollState.pendingSpec.getValue() != null) {
      throw new ClassCastException();
    }
    // The delta is divided by 1000000 in long arithmetic, which drops any remainder before the
    // division by layoutInfo.b(). For example, 16700000 becomes 16.
    float f = (deltaTimeNanos / 1000000) / layoutInfo.b();
    float deltaOffset = ((Number) scrollState.velocityFactor.getValue()).floatValue() * f;
    float velocity = ((Number) scrollState.velocityFactor.getValue()).floatValue();
    float scrollDistance;
    // scrollDistance is how far the new offset would pass the page edge in the direction of
    // travel. For positive velocity, offset 0.9 plus 0.3 is 0.2 past 1. For negative velocity,
    // offset 0.1 plus -0.3 is 0.2 past 0.
    if (velocity < 0.0f) {
      scrollDistance = 0.0f - (((Number) scrollState.currentOffset.getValue()).floatValue() + deltaOffset);
    } else {
      scrollDistance = (((Number) scrollState.currentOffset.getValue()).floatValue() + deltaOffset) - 1.0f;
    }
    // Still inside the page: the current offset is clamped to [0, 1] and the delta added, with no
    // change of index.
    if (scrollDistance < 0.0f) {
      float f2 = network.MathUtils.coerceIn(((Number) scrollState.currentOffset.getValue()).floatValue(), 0.0f, 1.0f);
      scrollState.setOffset(f2 + deltaOffset);
      return true;
    }
    // Whole pages crossed after the first edge; for example, distance 2.4 gives 2, so the index
    // rises by 3.
    int wholePages = (int) (scrollDistance / 1.0f);
    // Crossing beyond limit i pins the state to maxOffset and index i, and false reports that the
    // limit was reached.
    if (scrollState.getCurrentIndex() + wholePages + 1 > i) {
      scrollState.setOffset(scrollState.getMaxOffset());
      scrollState.setCurrentIndex(i);
      return false;
    }
    scrollState.setCurrentIndex(scrollState.getCurrentIndex() + wholePages + 1);
    // The leftover fraction is placed from the entry side of the new page: 1 minus the rest when
    // velocity is negative, or the rest otherwise. For example, distance 2.4 leaves 0.4 forward
    // and 0.6 backward.
    float remainingOffset = scrollDistance - (wholePages * 1.0f);
    scrollState.setOffset(((Number) scrollState.velocityFactor.getValue()).floatValue() < 0.0f ? 1.0f - remainingOffset : 0.0f + remainingOffset);
    return true;
  }

  public final float getMaxOffset() {
    return ((Number) maxOffset.getValue()).floatValue();
  }

  @Override
  public final Object getValue() {
    // The State value is the displayed offset, which may be snapped, not the exact currentOffset.
    return ((Number) animatedOffset.getValue()).floatValue();
  }

  public final int getCurrentIndex() {
    return ((Number) currentIndex.getValue()).intValue();
  }

  public final void setCurrentIndex(int i) {
    Integer valueOf = i;
    currentIndex.setValue(valueOf);
  }

  public final void setOffset(float f) {
    Float valueOf = f;
    currentOffset.setValue(valueOf);
    // Snapping changes only the display copy. currentOffset keeps the exact value, so later steps
    // add onto it without rounding loss.
    if ((Boolean) snapEnabled.getValue()) {
      Z4.a_2 targetState =
          (Z4.a_2) layoutInfo.getValue();
      if (targetState != null) {
        // Subtracting the remainder moves f toward zero onto a multiple of 1 / targetState.l.
        f -= f % (1 / targetState.l);
      }
    }
    Float displayOffset = f;
    animatedOffset.setValue(displayOffset);
  }
}
