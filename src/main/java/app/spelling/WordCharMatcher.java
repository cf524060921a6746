/*
 * Counts a character as a word character when either of two checks passes, one of them against
 * WordBoundaries2.getWordBreakers().
 */
package app.spelling;

public final class WordCharMatcher {
   public static final WordCharMatcher INSTANCE = new WordCharMatcher();

   public static boolean isWordChar(char c) {
      return android.support.v4.media.session.a_2.c0(c) || Kb.l.l0(WordBoundaries2.getWordBreakers(), c);
   }
}
