package app.ime.suggest;

import app.navigation.LambdaAdapter;
import app.navigation.SwitchLambda;

/**
 * Recursively matches a string over a state machine, taking a step for the
 * lowercase form of each character and, if that fails, retrying with the
 * uppercase form (only when it differs from the lowercase form).
 */
public final class CaseInsensitiveMatcher {

    public static final CaseInsensitiveMatcher INSTANCE = new CaseInsensitiveMatcher();

    /**
     * Walks {@code word} from {@code wordIndex} over the automaton. Each
     * character is tried in its lowercase form first and, only when it differs
     * from the lowercase form, in its uppercase form. A negative position is a
     * failure.
     */
    public static final boolean matchesWithCase(String word, LambdaAdapter endCheck, SwitchLambda finder, int pos, int wordIndex) {
        // A full match also needs endCheck to accept the final position.
        if (wordIndex == word.length()) {
            return ((Number) endCheck.invoke(pos)).intValue() >= 0;
        }
        char c = word.charAt(wordIndex);
        char lower = Character.toLowerCase(c);
        char upper = Character.toUpperCase(c);
        int next = ((Number) finder.invoke(pos, lower)).intValue();
        // On failure this backtracks: when the lowercase branch fails deeper in the word, the
        // uppercase branch is still tried here.
        if (next >= 0 && matchesWithCase(word, endCheck, finder, next, wordIndex + 1)) {
            return true;
        }
        // The retry is skipped for characters without case, such as digits.
        if (upper == lower) {
            return false;
        }
        next = ((Number) finder.invoke(pos, upper)).intValue();
        return next >= 0 && matchesWithCase(word, endCheck, finder, next, wordIndex + 1);
    }
}
