/*
 * An immutable integer pair with value equality, hashing and a readable string form.
 * FeedbackAction builds one from a resolved offset and a clamped value.
 */
package app.floating.dock;

public final class Position {
   private final int x;
   private final int y;

   public Position(int x, int y) {
      this.x = x;
      this.y = y;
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

      if (!(other instanceof Position)) {
         return false;
      }

      Position position = (Position)other;
      // Equal only when both x and y match, so (1,2) differs from (2,1).
      if (this.x != position.x) {
         return false;
      }

      return this.y == position.y;
   }

   @Override
   public final int hashCode() {
      // The hash is 31*x + y, so (1,2) hashes to 33.
      int hash = Integer.hashCode(this.x) * 31;
      return Integer.hashCode(this.y) + hash;
   }

   @Override
   public final String toString() {
      return new StringBuilder("Position(x=").append(this.x).append(", y=").append(this.y).append(')').toString();
   }
}
