/*
 * Holds a generation number in an AtomicInteger, so threads can share it; callers check a value
 * they captured earlier with isCurrent.
 */
package app.spelling;

import java.util.concurrent.atomic.AtomicInteger;

public final class GenerationCounter {
   private final AtomicInteger counter = new AtomicInteger(0);

   public final int getCount() {
      return this.counter.get();
   }

   public final boolean isCurrent(int result) {
      return result == this.counter.get();
   }

   public final boolean isCurrentOrNull(Integer value) {
      // A null value always counts as current.
      return value == null || this.isCurrent(value.intValue());
   }

   /**
    * Advances only when passed false; advance(true) leaves the number unchanged, so earlier values
    * still match.
    */
   public final void advance(boolean expected) {
      if (!expected) {
         this.counter.incrementAndGet();
      }
   }
}
