/*
 * Holds one shared map from twelve independent Tamil vowels to their sign strings, which both
 * Tamil rules read.
 */
package app.romaji;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class TamilSignTable {
    public static final TamilSignTable INSTANCE = new TamilSignTable();

    private static final Map<String, String> SIGNS;

    public static final int $stable;

    static {
        Pair[] pairs = new Pair[12];
        // அ maps to an empty sign, so after a consonant it adds nothing.
        pairs[0] = new Pair("அ", "");
        pairs[1] = new Pair("ஆ", "ா");
        pairs[2] = new Pair("இ", "ி");
        pairs[3] = new Pair("ஈ", "ீ");
        pairs[4] = new Pair("உ", "ு");
        pairs[5] = new Pair("ஊ", "ூ");
        pairs[6] = new Pair("எ", "ெ");
        pairs[7] = new Pair("ஏ", "ே");
        pairs[8] = new Pair("ஐ", "ை");
        pairs[9] = new Pair("ஒ", "ொ");
        pairs[10] = new Pair("ஓ", "ோ");
        pairs[11] = new Pair("ஔ", "ௌ");

        SIGNS = MapsKt.mapOf(pairs);

        $stable = 8;
    }

    /**
     * Returns the shared map instance, in which the Tamil rules look up tokens directly.
     */
    public static Map getSigns() {
        return SIGNS;
    }
}
