package app.spelling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds six objects and an int from a suspended PadProvider.downloadPack call across suspension.
 */
public final class ProcessContinuation extends ContinuationImpl {
   int I$0;
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;
   Object L$4;
   Object L$5;
   Object result;
   int label;
   final PadProvider padProvider;

   public ProcessContinuation(PadProvider padProvider, ContinuationImpl continuation) {
      super(continuation);
      this.padProvider = padProvider;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells the suspending method that it is being resumed
      this.label |= Integer.MIN_VALUE;
      // The nulls and 0 are placeholders; on resume the state is read back from this object.
      return this.padProvider.downloadPack(null, null, null, 0, null, null, null, this);
   }
}
