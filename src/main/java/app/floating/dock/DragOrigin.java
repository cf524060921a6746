package app.floating.dock;

public final class DragOrigin {
   private B0.b_2 origin;

   /**
    * The first successful mapping fixes the origin from current and start. Later calls reuse it
    * until resetOrigin.
    */
   public final B0.b_2 computeDrag(long position, long start, PositionMapper mapper) {
      B0.b_2 mapped = (B0.b_2)mapper.invoke(new B0.b_2(position));
      // A null mapping returns null and leaves the origin unchanged.
      if (mapped != null) {
         B0.b_2 origin = this.origin;
         long current = mapped.a;
         long originValue;
         if (origin != null) {
            originValue = origin.a;
         } else {
            originValue = B0.b_2.f(current, start);
            this.origin = new B0.b_2(originValue);
         }

         long delta = B0.b_2.f(current, originValue);
         return new B0.b_2(delta);
      }

      return null;
   }

   public final void resetOrigin() {
      this.origin = null;
   }
}
