/*
 * Suspend block that snaps a ScrollState to a given layout and offset in one pass. It stores the
 * layout, sets the offset, resets the index to 1 and clears dragging. When the flag is set, it
 * also resets the frame clock. The body never suspends, so one invocation completes it.
 */
package app.ui.carousel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.compose.util.ComposeHelpers;

public final class ScrollAnimationSuspend extends SuspendLambda implements Function1 {
  public final boolean isSettled;
  public final ScrollState label;
  public final Z4.a_2 layoutInfo;
  public final float targetOffset;

  public ScrollAnimationSuspend(
      ScrollState scrollState,
      Z4.a_2 target,
      float f,
      boolean z,
      Continuation continuation) {
    super(1, continuation);
    this.label = scrollState;
    this.layoutInfo = target;
    this.targetOffset = f;
    this.isSettled = z;
  }

  @Override
  public final Continuation create(Continuation continuation) {
    return new ScrollAnimationSuspend(
        this.label, this.layoutInfo, this.targetOffset, this.isSettled, continuation);
  }

  @Override
  public final Object invoke(Object obj) {
    return ((ScrollAnimationSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // If the resumed value carries a failure, it is rethrown here before any state changes.
    ComposeHelpers.throwIfFailure(obj);
    ScrollState scrollState = this.label;
    scrollState.layoutInfo.setValue(this.layoutInfo);
    // The offset is set after the layout because setOffset reads layoutInfo when snapping, so it
    // must see the new layout.
    scrollState.setOffset(this.targetOffset);
    scrollState.setCurrentIndex(1);
    scrollState.isDragging.setValue(Boolean.FALSE);
    if (this.isSettled) {
      // Long.MIN_VALUE is the value stepAnimation treats as no previous frame, so its next step
      // uses an elapsed time of 0.
      scrollState.lastFrameTime.setValue(Long.MIN_VALUE);
    }
    return Unit.INSTANCE;
  }
}
