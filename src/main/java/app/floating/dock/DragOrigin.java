/*
 * Records where a drag began and turns mapped pointer positions into offsets measured from that
 * origin. The origin is set on the first successfully mapped position and cleared by resetOrigin.
 */
package app.floating.dock;

import androidx.compose.ui.geometry.OffsetKt;

import kotlin.jvm.functions.Function1;

public final class DragOrigin {
   private Long origin;

   /**
    * A null mapping returns null and leaves the origin alone. The first mapping sets origin =
    * mapped - start, so it returns start. For example, start (2,3) and mapped (10,10) give origin
    * (8,7) and result (2,3), and a later mapped (12,10) gives (4,3).
    */
   public final Long computeDrag(long position, long start, Function1 mapper) {
      Long mapped = (Long)mapper.invoke(position);
      if (mapped != null) {
         Long origin = this.origin;
         long current = mapped;
         long originValue;
         if (origin != null) {
            originValue = origin;
         } else {
            originValue = minus(current, start);
            this.origin = originValue;
         }

         return minus(current, originValue);
      }

      return null;
   }

   /** a - b of two packed offsets (x in the high 32 bits, y in the low, as float bits). */
   private static long minus(long a, long b) {
      return OffsetKt.Offset(Float.intBitsToFloat((int)(a >> 32)) - Float.intBitsToFloat((int)(b >> 32)), Float.intBitsToFloat((int)a) - Float.intBitsToFloat((int)b));
   }

   public final void resetOrigin() {
      this.origin = null;
   }
}
