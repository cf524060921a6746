/*
 * Suspension state for the static PackScheduler.withInFlight, with three saved slots.
 * invokeSuspend records the result, sets the sign bit of label and re-enters withInFlight with two
 * null arguments.
 */
package app.langpack;

import Pb.c_2;

public final class ScanContinuation extends c_2 {
  Object L$0, L$1, L$2;
  int label;
  Object result;
  final /* synthetic */ PackScheduler this$0;

  public ScanContinuation(PackScheduler scheduler, c_2 completion) {
    super(completion);
    this.this$0 = scheduler;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return PackScheduler.withInFlight(this.this$0, null, null, this);
  }
}
