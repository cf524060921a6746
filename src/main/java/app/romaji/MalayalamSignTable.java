/*
 * Holds a map from sixteen independent Malayalam vowels to the sign strings used when a vowel
 * follows a consonant. The map is built once in the static initializer and shared.
 */
package app.romaji;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MalayalamSignTable {
    public static final MalayalamSignTable INSTANCE = new MalayalamSignTable();

    private static final Map<String, String> SIGNS;

    public static final int $stable;

    static {
        Pair[] pairs = new Pair[16];
        // The first vowel maps to an empty sign, so it adds nothing after a consonant.
        pairs[0] = new Pair("അ", "");
        pairs[1] = new Pair("ആ", "ാ");
        pairs[2] = new Pair("ഇ", "ി");
        pairs[3] = new Pair("ഈ", "ീ");
        pairs[4] = new Pair("ഉ", "ു");
        pairs[5] = new Pair("ഊ", "ൂ");
        pairs[6] = new Pair("ഋ", "ൃ");
        pairs[7] = new Pair("ൠ", "ൄ");
        pairs[8] = new Pair("ഌ", "ൢ");
        pairs[9] = new Pair("ൡ", "ൣ");
        pairs[10] = new Pair("എ", "െ");
        pairs[11] = new Pair("ഏ", "േ");
        pairs[12] = new Pair("ഐ", "ൈ");
        pairs[13] = new Pair("ഒ", "ൊ");
        pairs[14] = new Pair("ഓ", "ോ");
        pairs[15] = new Pair("ഔ", "ൗ");

        // mapOf keeps the array order, and the keys are distinct, so no pair overwrites another.
        SIGNS = MapsKt.mapOf(pairs);

        $stable = 8;
    }

    /**
     * Returns the shared map itself, so every lookup sees the same instance.
     */
    public static Map getSigns() {
        return SIGNS;
    }
}
