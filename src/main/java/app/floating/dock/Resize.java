/*
 * An immutable triple of scale, x and y with value equality. ResizeUpdateAction stores one as the
 * starting state of a resize, and ResizeDragHandler reads such a value and builds a new one for
 * each drag step.
 */
package app.floating.dock;

public final class Resize {
   private final int scale;
   private final int x;
   private final int y;

   public Resize(int scale, int x, int y) {
      this.scale = scale;
      this.x = x;
      this.y = y;
   }

   public final int getScale() {
      return this.scale;
   }

   public final int getX() {
      return this.x;
   }

   public final int getY() {
      return this.y;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof Resize)) {
         return false;
      }

      Resize resize = (Resize)other;
      // All three fields must match for two values to be equal.
      if (this.scale != resize.scale) {
         return false;
      }

      if (this.x != resize.x) {
         return false;
      }

      return this.y == resize.y;
   }

   @Override
   public final int hashCode() {
      // Follows the same 31-multiplier chain as Position, with x mixed in through
      // (hash + x) * 31.
      int hash = Integer.hashCode(this.scale) * 31;
      int combined = (hash + Integer.hashCode(this.x)) * 31;
      // For scale 1, x 2, y 3 the hash is (31 + 2) * 31 + 3 = 1026.
      return Integer.hashCode(this.y) + combined;
   }

   @Override
   public final String toString() {
      return new StringBuilder("Resize(scale=").append(this.scale).append(", x=").append(this.x).append(", y=").append(this.y).append(')').toString();
   }
}
