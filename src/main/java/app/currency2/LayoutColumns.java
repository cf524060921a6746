package app.currency2;

/**
 * Column layout metrics: the available width (in dp) and the number of detail lines.
 */
public final class LayoutColumns {
   private final float width;
   private final int detailLines;


   /**
    * The arguments are detail lines first and then width, which is the reverse of the field order.
    */
   public LayoutColumns(int detailLines, float width) {
      this.width = width;
      this.detailLines = detailLines;
   }


   public final int getDetailLines() {
      return detailLines;
   }

   public final float getWidth() {
      return width;
   }

   @Override 
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof LayoutColumns) {
         LayoutColumns that = (LayoutColumns)other;
         // Widths are compared through Float.compare rather than ==, while detail lines must match
         // exactly.
         if (Float.compare(this.width, that.width) != 0) {
            return false;
         } else {
            return this.detailLines == that.detailLines;
         }
      } else {
         return false;
      }
   }

   @Override 
   public final int hashCode() {
      // The width hash is weighted by 31, so equal widths with detail lines 2 and 3 give hashes
      // one apart.
      return Integer.hashCode(this.detailLines) + (Float.hashCode(this.width) * 31);
   }

   @Override public final String toString() {
      StringBuilder sb = new StringBuilder("LayoutColumns(width=");
      sb.append(this.width).append(", detailLines=");
      return sb.append(this.detailLines).append(')').toString();
   }

}
