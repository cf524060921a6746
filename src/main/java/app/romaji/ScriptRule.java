package app.romaji;

import kotlin.Pair;

public interface ScriptRule {
    String getId();

    int getToRead();

    /**
     * The first value is an Int (0 or 1 in the rules shown); the second is the output text.
     */
    Pair apply(String context, String token);
}
