package app.spelling;

/**
 * Exponential backoff: an attempt is allowed once per interval, which starts at firstMs and
 * doubles after each allowed attempt up to maxMs.
 */
public final class RetryBackoff {

   private final long firstMs;

   private final long maxMs;

   private long nextAt;

   private long interval;

   public RetryBackoff() {
      this.firstMs = 2000L;
      this.maxMs = 300000L;
      this.interval = 2000L;
   }

   public final synchronized boolean tryAcquire(long now) {
      // nextAt starts at 0, so the first call with a non-negative now succeeds.
      if (now < this.nextAt) {
         return false;
      } else {
         long next = this.interval;
         // Uses the interval before doubling. Gaps run 2 s, 4 s, … 256 s, then stay capped at 300
         // s.
         this.nextAt = now + next;
         next *= (long)2;
         this.interval = next > this.maxMs ? this.maxMs : next;
         return true;
      }
   }

   public final synchronized void reset() {
      this.nextAt = 0L;
      this.interval = this.firstMs;
   }

}
