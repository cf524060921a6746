/*
 * Saves the state of a suspended CandidateFilter.shouldKeepCandidate call so that it can resume.
 * The L fields keep object locals, the Z fields keep flags and label keeps the resume point.
 * invokeSuspend re-enters that method with this object as its continuation.
 */
package app.spelling;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuildContinuation extends ContinuationImpl {
   Object L$0;
   Object L$1;
   Object L$2;
   Object L$3;
   Object L$4;
   Object L$5;
   Object L$6;
   boolean Z$0;
   boolean Z$1;
   Object result;
   int label;
   final CandidateFilter candidateFilter;

   public BuildContinuation(CandidateFilter candidateFilter, ContinuationImpl continuation) {
      super(continuation);
      this.candidateFilter = candidateFilter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells the suspending method that it is being resumed
      this.label |= Integer.MIN_VALUE;
      return this.candidateFilter.shouldKeepCandidate(null, null, null, false, false, null, null, null, null, this);
   }
}
