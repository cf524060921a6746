/*
 * Suspension state for PackScheduler.pickNetworkState, with saved slots L$0 to L$3 and J$0 plus a
 * label. invokeSuspend records the result, sets the sign bit of label while keeping its low bits,
 * and re-enters pickNetworkState with null arguments and this object.
 */
package app.langpack;

import Pb.c_2;

public final class DownloadContinuation extends c_2 {
  Object L$0, L$1, L$2, L$3;
  long J$0;
  int label;
  Object result;
  final /* synthetic */ PackScheduler this$0;

  public DownloadContinuation(PackScheduler scheduler, c_2 completion) {
    super(completion);
    this.this$0 = scheduler;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.pickNetworkState(null, null, this);
  }
}
