package app.spelling;

/** The companion of {@link Thresholds}: hands out the built-in threshold set. */
public final class ThresholdsCompanion {

   public final Thresholds defaults() {
      return Thresholds.getDEFAULT();
   }
}
