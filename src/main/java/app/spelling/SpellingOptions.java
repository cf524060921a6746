/*
 * Immutable holder of three boolean spelling flags set once in the constructor; userSpelling and
 * commits are exposed through getters.
 */
package app.spelling;

public final class SpellingOptions {

   private final boolean userSpelling;

   private final boolean ownName;

   private final boolean commits;

   public SpellingOptions(boolean userSpelling, boolean ownName, boolean commits) {
      this.userSpelling = userSpelling;
      this.ownName = ownName;
      this.commits = commits;
   }

   public final boolean getCommits() {
      return this.commits;
   }

   public final boolean getUserSpelling() {
      return this.userSpelling;
   }
}
