/*
 * Immutable set of nine tuning values: four revert percentages and five counts. isValid checks
 * their ranges and ordering. It then runs AggressivenessPolicy.nextAggressiveness on a sample run,
 * which must step the level from AGGRESSIVE to NORMAL and then to CONSERVATIVE. validOrDefault
 * substitutes DEFAULT when any check fails, and equality and hashing cover all nine fields.
 */
package app.spelling;

import app.autocorrect.AutocommitLevel;

import java.util.Arrays;
import java.util.Iterator;

public final class Thresholds {

   public static final ThresholdsCompanion Companion = new ThresholdsCompanion();

   /**
    * Arguments in field order: percentages 8, 11, 18 and 14; counts 60, 30 and 20; a recent run of
    * 40 with 10 reverts. They pass every arithmetic check in isValid, but the final verdict also
    * rests on AggressivenessPolicy.
    */
   private static final Thresholds DEFAULT = new Thresholds(8.0D, 11.0D, 18.0D, 14.0D, 60, 30, 20, 40, 10);

   /**
    * isValid compares aggressiveExitAbove with reverts × 100 / run size, and all four percentage
    * fields must lie strictly between 0 and 100.
    */
   private final double aggressiveBelow;

   private final double aggressiveExitAbove;

   private final double conservativeAbove;

   private final double conservativeExitBelow;

   /**
    * isValid bounds these three counts to 1–200 inclusive.
    */
   private final int minCorrectionsForAggressive;

   private final int minCorrectionsForConservative;

   private final int minCorrectionsToLeaveALevel;

   /**
    * Run length must be 1–100, and reverts must be 1 up to recentRunSize; isValid passes both to
    * AggressivenessPolicy.
    */
   private final int recentRunSize;

   private final int recentRunRevertsToExit;

   public static final Thresholds getDEFAULT() {
      return DEFAULT;
   }

   /**
    * No checks happen here, so any combination can be built; validOrDefault swaps in DEFAULT for
    * an invalid one.
    */
   public Thresholds(double aggressiveBelow, double aggressiveExitAbove, double conservativeAbove, double conservativeExitBelow, int minCorrectionsForAggressive, int minCorrectionsForConservative, int minCorrectionsToLeaveALevel, int recentRunSize, int recentRunRevertsToExit) {
      this.aggressiveBelow = aggressiveBelow;
      this.aggressiveExitAbove = aggressiveExitAbove;
      this.conservativeAbove = conservativeAbove;
      this.conservativeExitBelow = conservativeExitBelow;
      this.minCorrectionsForAggressive = minCorrectionsForAggressive;
      this.minCorrectionsForConservative = minCorrectionsForConservative;
      this.minCorrectionsToLeaveALevel = minCorrectionsToLeaveALevel;
      this.recentRunSize = recentRunSize;
      this.recentRunRevertsToExit = recentRunRevertsToExit;
   }

   public final double getAggressiveBelow() {
      return this.aggressiveBelow;
   }

   public final double getAggressiveExitAbove() {
      return this.aggressiveExitAbove;
   }

   public final double getConservativeAbove() {
      return this.conservativeAbove;
   }

   public final double getConservativeExitBelow() {
      return this.conservativeExitBelow;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Thresholds)) {
         return false;
      } else {
         Thresholds thresholds = (Thresholds)other;
         // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
         // Double.hashCode, so equal objects hash alike.
         if (Double.compare(this.aggressiveBelow, thresholds.aggressiveBelow) != 0) {
            return false;
         } else if (Double.compare(this.aggressiveExitAbove, thresholds.aggressiveExitAbove) != 0) {
            return false;
         } else if (Double.compare(this.conservativeAbove, thresholds.conservativeAbove) != 0) {
            return false;
         } else if (Double.compare(this.conservativeExitBelow, thresholds.conservativeExitBelow) != 0) {
            return false;
         } else if (this.minCorrectionsForAggressive != thresholds.minCorrectionsForAggressive) {
            return false;
         } else if (this.minCorrectionsForConservative != thresholds.minCorrectionsForConservative) {
            return false;
         } else if (this.minCorrectionsToLeaveALevel != thresholds.minCorrectionsToLeaveALevel) {
            return false;
         } else if (this.recentRunSize != thresholds.recentRunSize) {
            return false;
         } else {
            return this.recentRunRevertsToExit == thresholds.recentRunRevertsToExit;
         }
      }
   }

   public final int getMinCorrectionsForAggressive() {
      return this.minCorrectionsForAggressive;
   }

   public final int getMinCorrectionsForConservative() {
      return this.minCorrectionsForConservative;
   }

   public final int getMinCorrectionsToLeaveALevel() {
      return this.minCorrectionsToLeaveALevel;
   }

   public int hashCode() {
      int hash = Double.hashCode(this.aggressiveBelow) * 31;
      hash = (hash + Double.hashCode(this.aggressiveExitAbove)) * 31;
      hash = (hash + Double.hashCode(this.conservativeAbove)) * 31;
      hash = (hash + Double.hashCode(this.conservativeExitBelow)) * 31;
      hash = (hash + Integer.hashCode(this.minCorrectionsForAggressive)) * 31;
      hash = (hash + Integer.hashCode(this.minCorrectionsForConservative)) * 31;
      hash = (hash + Integer.hashCode(this.minCorrectionsToLeaveALevel)) * 31;
      hash = (hash + Integer.hashCode(this.recentRunSize)) * 31;
      // Each field is folded in as hash * 31 + next, and the last one is added without a trailing
      // multiply.
      return Integer.hashCode(this.recentRunRevertsToExit) + hash;
   }

   public final int getRecentRunRevertsToExit() {
      return this.recentRunRevertsToExit;
   }

   public final int getRecentRunSize() {
      return this.recentRunSize;
   }

   // Percentages must lie in (0, 100) and be ordered; counts in [1, 200]; the recent run must
   // leave AGGRESSIVE for NORMAL and one more correction must then reach CONSERVATIVE.
   public final boolean isValid() {
      // Values are boxed into lists only so that one loop can check each group.
      Double[] percentages = new Double[]{this.aggressiveBelow, this.aggressiveExitAbove, this.conservativeAbove, this.conservativeExitBelow};
      Iterable percentageList = Arrays.asList(percentages);
      Iterator iterator = percentageList.iterator();

      // Every path after the inner loop returns, so this outer while(true) runs only once; the
      // same holds for the counts loop below.
      while(true) {
         while(iterator.hasNext()) {
            double it = ((Number)iterator.next()).doubleValue();
            // NaN fails the <= test and infinities exceed MAX_VALUE, so only finite numbers pass.
            if (!(Math.abs(it) <= Double.MAX_VALUE)) {
               return false;
            }

            // The bounds are strict, so 0 and 100 themselves are rejected.
            if (!(0.0D < it && it < 100.0D)) {
               return false;
            }
         }

         // Requires aggressiveBelow < aggressiveExitAbove, conservativeExitBelow <
         // conservativeAbove, aggressiveExitAbove < conservativeAbove and aggressiveBelow <
         // conservativeExitBelow; the defaults give 8 < 11, 14 < 18, 11 < 18 and 8 < 14.
         if (!(this.aggressiveBelow >= this.aggressiveExitAbove) && !(this.conservativeExitBelow >= this.conservativeAbove) && !(this.aggressiveExitAbove >= this.conservativeAbove) && !(this.aggressiveBelow >= this.conservativeExitBelow)) {
            Integer[] counts = new Integer[]{this.minCorrectionsForAggressive, this.minCorrectionsForConservative, this.minCorrectionsToLeaveALevel};
            Iterable countList = Arrays.asList(counts);
            iterator = countList.iterator();

            while(true) {
               while(iterator.hasNext()) {
                  int it = ((Number)iterator.next()).intValue();
                  if (1 > it || it >= 201) {
                     return false;
                  }
               }

               // The run's revert rate must exceed aggressiveExitAbove: with the defaults, 10 ×
               // 100 / 40 = 25, which is more than 11. reverts × 100 cannot overflow, because
               // reverts ≤ recentRunSize ≤ 100.
               if (1 <= this.recentRunSize && this.recentRunSize < 101 && this.recentRunRevertsToExit >= 1 && this.recentRunRevertsToExit <= this.recentRunSize && !((double)(this.recentRunRevertsToExit * 100) / (double)this.recentRunSize <= this.aggressiveExitAbove)) {
                  AutocommitLevel start = AutocommitLevel.AGGRESSIVE;
                  int runSize = this.recentRunSize;
                  int reverts = this.recentRunRevertsToExit;
                  // Runs the policy on a full run starting at AGGRESSIVE, and the result must be
                  // NORMAL.
                  AutocommitLevel next = AggressivenessPolicy.nextAggressiveness(start, runSize, reverts, this);
                  // A run one longer with the same reverts (41 and 10, about 24.4% with the
                  // defaults) must then take NORMAL to CONSERVATIVE; this second call runs only if
                  // the first returned NORMAL.
                  return next == AutocommitLevel.NORMAL && AggressivenessPolicy.nextAggressiveness(next, this.recentRunSize + 1, this.recentRunRevertsToExit, this) == AutocommitLevel.CONSERVATIVE;
               }

               return false;
            }
         }

         // Reached when any of the ordering tests fails.
         return false;
      }
   }

   public final Thresholds validOrDefault() {
      // Returns this same instance when valid, and otherwise the shared DEFAULT.
      return this.isValid() ? this : DEFAULT;
   }

   public String toString() {
      return "Thresholds(aggressiveBelow=" + this.aggressiveBelow + ", aggressiveExitAbove=" + this.aggressiveExitAbove + ", conservativeAbove=" + this.conservativeAbove + ", conservativeExitBelow=" + this.conservativeExitBelow + ", minCorrectionsForAggressive=" + this.minCorrectionsForAggressive + ", minCorrectionsForConservative=" + this.minCorrectionsForConservative + ", minCorrectionsToLeaveALevel=" + this.minCorrectionsToLeaveALevel + ", recentRunSize=" + this.recentRunSize + ", recentRunRevertsToExit=" + this.recentRunRevertsToExit + ')';
   }

}
