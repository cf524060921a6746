/*
 * Immutable pair of correction and revert counts with value equality, positional component
 * accessors and a mask-driven copy.
 */
package app.spelling;

public final class CountRecord {

   private final int corrections;

   private final int reverts;

   public CountRecord(int corrections, int reverts) {
      this.corrections = corrections;
      this.reverts = reverts;
   }

   // Copy where bit 1 of mask keeps the original corrections and bit 2 the original reverts.
   public static CountRecord copy$default(CountRecord original, int corrections, int reverts, int mask) {
      // Example: copy$default(new CountRecord(5, 2), 0, 9, 1) keeps 5 and takes 9, giving
      // Counts(corrections=5, reverts=9); mask 3 ignores both passed values and rebuilds an equal
      // record.
      if ((mask & 1) != 0) {
         corrections = original.corrections;
      }

      if ((mask & 2) != 0) {
         reverts = original.reverts;
      }

      return new CountRecord(corrections, reverts);
   }

   public final int getCorrections() {
      return this.corrections;
   }

   public final int getReverts() {
      return this.reverts;
   }

   public final int component1() {
      return this.corrections;
   }

   public final int component2() {
      return this.reverts;
   }

   /**
    * Computes 31 * corrections + reverts, so (1, 2) hashes to 33; it agrees with equals, which
    * compares the same two fields.
    */
   public int hashCode() {
      return Integer.hashCode(this.corrections) * 31 + Integer.hashCode(this.reverts);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CountRecord)) {
         return false;
      } else {
         CountRecord record = (CountRecord)other;
         if (this.corrections != record.corrections) {
            return false;
         } else {
            return this.reverts == record.reverts;
         }
      }
   }

   /**
    * The output is labelled Counts, not CountRecord.
    */
   public String toString() {
      return "Counts(corrections=" + this.corrections + ", reverts=" + this.reverts + ')';
   }

}
