/*
 * Converts an independent vowel token to its sign when it follows a consonant, including a
 * consonant followed by the nukta character. The sign lookup and the consonant test are supplied
 * as functions. Unlike the singleton rules, each instance keeps syllableEndedAt between calls, so
 * results depend on the order in which processSyllable is called.
 */
package app.romaji;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class NuktaSignRule {
    private final Function1 signs;
    private final char nukta;
    private final Function1 isConsonant;
    /**
     * Context at which an empty sign last ended a syllable; it lasts only until the next call.
     */
    private String syllableEndedAt;

    public NuktaSignRule(Function1 signs, char nukta, Function1 isConsonant) {
        this.signs = signs;
        this.nukta = nukta;
        this.isConsonant = isConsonant;
    }

    public final Pair<Integer, String> processSyllable(String context, String token) {
        // Reading and then clearing the marker means it affects exactly one following call.
        String previousEnd = this.syllableEndedAt;
        this.syllableEndedAt = null;

        String sign = (String) this.signs.invoke(token);
        if (sign == null) {
            return new Pair<>(0, token);
        }

        Character lastChar = StringsKt.lastOrNull(context);
        boolean followsConsonant = false;

        if (lastChar != null) {
            if (lastChar != this.nukta) {
                Boolean consonant = (Boolean) this.isConsonant.invoke(lastChar);
                followsConsonant = consonant.booleanValue();
            } else if (context.length() >= 2 && ((Boolean) this.isConsonant.invoke(context.charAt(context.length() - 2))).booleanValue()) {
                followsConsonant = true;
            }
        }
        if (followsConsonant) {
            // A repeat call with the same context as the recorded end falls through and keeps the
            // token.
            if (previousEnd == null || !previousEnd.equals(context)) {
                // An empty sign ends the syllable here, so the next vowel is not attached again
                if (sign.length() == 0) {
                    this.syllableEndedAt = context;
                }
                return new Pair<>(0, sign);
            }
        }
        return new Pair<>(0, token);
    }
}
