/*
 * Wraps one SuggestionProvider and passes configuration and subtype actions straight through.
 * Warm-up is guarded by an AtomicBoolean. When the provider returns the coroutine suspended
 * marker, that marker is passed back so the caller suspends; any other result is replaced by Unit.
 */
package app.spelling;

import app.subtype.Subtype;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuggestionProviderWrapper {
   private final SuggestionProvider provider;
   private AtomicBoolean isInstanceAlive;

   /**
    * Returns Unit directly after the provider takes the map, so this call never suspends.
    */
   public final Object updateConfig(Map<String, ? extends Object> config, ImeSettings continuation) {
      this.provider.updateConfig(config);
      return Unit.INSTANCE;
   }

   public SuggestionProviderWrapper(SuggestionProvider provider) {
      this.provider = provider;
      this.isInstanceAlive = new AtomicBoolean(false);
   }

   // Only the first call warms the provider up
   public final Object initializeOnce(Pb.i_2 continuation) {
      // getAndSet sets the flag before warm-up runs. A later call, even one made while the first
      // is still suspended, therefore returns Unit at once, and the flag stays set even if warm-up
      // fails.
      if (!this.isInstanceAlive.getAndSet(true)) {
         Object result = this.provider.warmUp(continuation);
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }
      }

      return Unit.INSTANCE;
   }

   public final SuggestionProvider getProvider() {
      return this.provider;
   }

   public final Object handleAction(Subtype subtype, PairLookupContinuation continuation) {
      Object result = this.provider.handleAction(subtype, continuation);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }
}
