/*
 * Code-point IntPredicate whose test is picked by kind: letters, a fixed range, Latin script, or
 * an unspaced-script check from another class.
 */
package app.autocorrect;

import app.quickactions.SlotLayoutUtils;
import editor.SpacingAdjuster;
import java.util.function.IntPredicate;

public final class CharPredicate implements IntPredicate {
    // Selects which character test this instance performs.
    public final int kind;

    public CharPredicate(int i) {
        this.kind = i;
    }

    public final boolean test(int t) {
        switch (this.kind) {
            // Kinds 0 and 2 run the same letter test, and kind 1 accepts only the five code points
            // 127995 through 127999. Any kind outside 0 to 4 falls to the default.
            case 0:
                return Character.isLetter(t);
            case 1:
                return t >= 127995 && t < 128000;
            case 2:
                return Character.isLetter(t);
            case 3:
                return SlotLayoutUtils.isUnspacedScript(t);
            case 4:
                return Character.UnicodeScript.of(t) == Character.UnicodeScript.LATIN;
            default:
                return SpacingAdjuster.INSTANCE.isUnspacedScript(t);
        }
    }
}
