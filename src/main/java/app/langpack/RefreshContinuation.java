/*
 * Suspension state for LanguageFiles.downloadMissing, with two saved slots. invokeSuspend records
 * the result, sets the sign bit of label and calls downloadMissing again with a null first
 * argument.
 */
package app.langpack;

import Pb.c_2;

public final class RefreshContinuation extends c_2 {
  Object L$0, L$1;
  int label;
  Object result;
  final /* synthetic */ LanguageFiles this$0;

  public RefreshContinuation(LanguageFiles languageFiles, c_2 completion) {
    super(completion);
    this.this$0 = languageFiles;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.downloadMissing(null, this);
  }
}
