/*
 * Suspension state for the static PackScheduler.runQueued, with six saved object slots, a label
 * and the last result. invokeSuspend sets the sign bit of label and re-enters runQueued with four
 * null arguments and this object.
 */
package app.langpack;

import Pb.c_2;

public final class InstallContinuation extends c_2 {
  Object L$0, L$1, L$2, L$3, L$4, L$5;
  int label;
  Object result;
  final /* synthetic */ PackScheduler this$0;

  public InstallContinuation(PackScheduler scheduler, c_2 completion) {
    super(completion);
    this.this$0 = scheduler;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return PackScheduler.runQueued(this.this$0, null, null, null, null, this);
  }
}
