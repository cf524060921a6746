/*
 * Holds the two flags asks and waits as an immutable value, with equality, hashing and text built
 * from both fields, plus a shared NONE instance with both flags false.
 */
package app.spelling;

public final class SpaceWaitState {
   private final boolean asks;
   private final boolean waits;
   /**
    * getNone returns this one object each time; a new SpaceWaitState(false, false) equals it but
    * is a different object.
    */
   private static final SpaceWaitState NONE = new SpaceWaitState(false, false);
   public static final Edge Companion = new Edge();

   public SpaceWaitState(boolean asks, boolean waits) {
      this.asks = asks;
      this.waits = waits;
   }

   public static final SpaceWaitState getNone() {
      return NONE;
   }

   public final boolean getAsks() {
      return this.asks;
   }

   public final boolean getWaits() {
      return this.waits;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SpaceWaitState)) {
         return false;
      } else {
         SpaceWaitState that = (SpaceWaitState)other;
         if (this.asks != that.asks) {
            return false;
         } else {
            return this.waits == that.waits;
         }
      }
   }

   @Override
   public int hashCode() {
      int asksHash = Boolean.hashCode(this.asks);
      // For example, asks true and waits false give 1231 * 31 + 1237 = 39398.
      return asksHash * 31 + Boolean.hashCode(this.waits);
   }

   @Override
   public String toString() {
      // Prints, for example, SpaceWait(asks=true, waits=false).
      StringBuilder builder = new StringBuilder().append("SpaceWait(asks=").append(this.asks).append(", waits=");
      return builder.append(this.waits).append(')').toString();
   }
}
