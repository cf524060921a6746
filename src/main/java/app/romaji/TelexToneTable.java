/*
 * Keeps two static tone tables: letter keys mapped to tone characters, and the set of those tone
 * characters. The class is abstract and has only static members, so it is used without instances.
 */
package app.romaji;

import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class TelexToneTable {
    private static final Map<Character, Character> TELEX_TONE_KEYS;
    private static final Set<Character> TELEX_TONE_MARKS;

    static {
        // 'z' maps to null, so get('z') returns the same result as a missing key. Only containsKey
        // tells the two cases apart.
        TELEX_TONE_KEYS = MapsKt.mapOf(new Pair<Character, Character>('s', (char) 769), new Pair<Character, Character>('f', (char) 768), new Pair<Character, Character>('r', (char) 777), new Pair<Character, Character>('x', (char) 771), new Pair<Character, Character>('j', (char) 803), new Pair<Character, Character>('z', null));
        // Holds exactly the five non-null values of the key map.
        TELEX_TONE_MARKS = SetsKt.setOf(new Character[]{(char) 768, (char) 769, (char) 771, (char) 777, (char) 803});
    }

    public static final Map getTelexToneKeys() {
        return TELEX_TONE_KEYS;
    }

    public static final Set getTelexToneMarks() {
        return TELEX_TONE_MARKS;
    }
}
