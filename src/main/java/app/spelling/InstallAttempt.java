/*
 * Holds two values, whether something was installed and a waited time in milliseconds, as an
 * immutable value. Equality, hashing and text are all built from both fields.
 */
package app.spelling;

public final class InstallAttempt {
   private final boolean installed;
   private final long waitedMs;

   /**
    * The constructor takes waitedMs first and installed second, which is the reverse of the order
    * used in equals and toString.
    */
   public InstallAttempt(long waitedMs, boolean installed) {
      this.installed = installed;
      this.waitedMs = waitedMs;
   }

   public final boolean getInstalled() {
      return this.installed;
   }

   public final long getWaitedMs() {
      return this.waitedMs;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InstallAttempt)) {
         return false;
      } else {
         InstallAttempt that = (InstallAttempt)other;
         if (this.installed != that.installed) {
            return false;
         } else {
            return this.waitedMs == that.waitedMs;
         }
      }
   }

   @Override
   public int hashCode() {
      int installedHash = Boolean.hashCode(this.installed);
      int waitedHash = Long.hashCode(this.waitedMs);
      // For example, installed true gives 1231 and waitedMs 5 gives 5, so the result is 1231 * 31
      // + 5 = 38166.
      return installedHash * 31 + waitedHash;
   }

   @Override
   public String toString() {
      // Prints, for example, Attempt(installed=true, waitedMs=5).
      StringBuilder builder = new StringBuilder().append("Attempt(installed=").append(this.installed).append(", waitedMs=");
      long waited = this.waitedMs;
      return builder.append(waited).append(')').toString();
   }
}
