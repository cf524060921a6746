/*
 * Holds one touch sample as an immutable value: a base character, x and y coordinates, and a long
 * uptimeMs timestamp. It defines no equality beyond identity.
 */
package app.spelling;

public final class TouchPoint {
   private final char baseChar;
   private final float x;
   private final float y;
   private final long uptimeMs;

   public TouchPoint(char baseChar, float x, float y, long uptimeMs) {
      this.baseChar = baseChar;
      this.x = x;
      this.y = y;
      this.uptimeMs = uptimeMs;
   }

   public final char getBaseChar() {
      return this.baseChar;
   }

   public final long getUptimeMs() {
      return this.uptimeMs;
   }

   public final float getX() {
      return this.x;
   }

   public final float getY() {
      return this.y;
   }
}
