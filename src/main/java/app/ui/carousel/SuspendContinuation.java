/*
 * Continuation frame for MiscUtils.parseLottieAsync. Resuming stores the incoming value in result,
 * sets the top bit of label, and calls MiscUtils.parseLottieAsync again with null arguments and
 * this object as its continuation.
 */
package app.ui.carousel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util2.MiscUtils;

public final class SuspendContinuation extends ContinuationImpl {

  public String tag;
  public String key;
  public Object value;

  public Object result;
  public int label;
  public Object owner;

  public SuspendContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
    // unchanged.
    this.label |= Integer.MIN_VALUE;
    return MiscUtils.parseLottieAsync(
        null, null, null, null, null, null, this);
  }
}
