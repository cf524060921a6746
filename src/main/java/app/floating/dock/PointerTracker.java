/*
 * Stores an S0.t_2 object and maps positions through its o method. mapToOffset returns null when
 * nothing is stored or when g() on the stored object returns false.
 */
package app.floating.dock;

public final class PointerTracker {
   private S0.t_2 coordinates;

   public final void setCoordinates(S0.t_2 coordinates) {
      this.coordinates = coordinates;
   }

   public final B0.b_2 mapToOffset(long position) {
      S0.t_2 coordinates = this.coordinates;
      if (coordinates != null) {
         if (!coordinates.g()) {
            coordinates = null;
         }

         if (coordinates != null) {
            long mapped = coordinates.o(position);
            return new B0.b_2(mapped);
         }
      }

      return null;
   }
}
