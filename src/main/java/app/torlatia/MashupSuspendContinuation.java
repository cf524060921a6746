/*
 * Holds the suspended state of findKitchenMashups between resumptions: two saved objects, a saved
 * int, the resumed result and a label.
 */
package app.torlatia;

import coroutines.Continuation2;

/**
 * Continuation state for KitchenIndexRepository.findKitchenMashups.
 */
public final class MashupSuspendContinuation extends Continuation2 {

   Object savedFirst;
   Object savedSecond;
   int savedInt;

   final KitchenIndexRepository repository;

   public MashupSuspendContinuation(KitchenIndexRepository kitchenIndexRepository,
                                    Continuation2 continuation
   ) {
      super(continuation);
      this.repository = kitchenIndexRepository;
   }

   Object result;

   int label;

   /**
    * Stores the result, flags the continuation as resumed and re-enters findKitchenMashups.
    */
   @Override
   public final Object invokeSuspend(Object result) {
       this.result = result;
       // Setting the sign bit of label flags this as a resume rather than a fresh call before
       // re-entering findKitchenMashups with this continuation.
       label |= Integer.MIN_VALUE;
       return repository.findKitchenMashups(null, null, 0, this);
   }


}
