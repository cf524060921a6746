/*
 * Replaces an independent Javanese vowel token with its dependent sign when the text before it
 * ends in a consonant, so the vowel attaches to that consonant. The rule is a stateless singleton
 * that reads one character of context. Its object serializer is built lazily on first request.
 */
package app.romaji;

import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.ranges.CharRange;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;

public final class JavaneseScriptRule implements ScriptRule {
    public static final JavaneseScriptRule INSTANCE;
    private static final String id = "javanese-script";
    private static final int toRead = 1;

    /**
     * Inclusive code range that apply tests against the last context character.
     */
    private static final CharRange CONSONANTS = new CharRange((char) 43407, (char) 43442);
    /**
     * Keys are independent vowel tokens, some two or three characters long, and values are the
     * signs that replace them. The first key maps to an empty sign.
     */
    private static final Map<String, String> VOWEL_SIGNS = MapsKt.mapOf(new Pair<String, String>("ꦄ", ""), new Pair<String, String>("ꦄꦴ", "ꦴ"), new Pair<String, String>("ꦄꦼ", "ꦼ"), new Pair<String, String>("ꦄꦼꦴ", "ꦼꦴ"), new Pair<String, String>("ꦄꦼꦵ", "ꦼꦵ"), new Pair<String, String>("ꦆ", "ꦶ"), new Pair<String, String>("ꦇ", "ꦷ"), new Pair<String, String>("ꦈ", "ꦸ"), new Pair<String, String>("ꦈꦴ", "ꦹ"), new Pair<String, String>("ꦌ", "ꦺ"), new Pair<String, String>("ꦍ", "ꦻ"), new Pair<String, String>("ꦎ", "ꦺꦴ"), new Pair<String, String>("ꦄꦵ", "ꦵ"), new Pair<String, String>("ꦎꦴ", "ꦻꦴ"));

    private static final Lazy $cachedSerializer$delegate;

    public static final int $stable;

    static {
        INSTANCE = new JavaneseScriptRule();

        $cachedSerializer$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("app.romaji.JavaneseScriptRule", INSTANCE));

        $stable = 8;
    }

    @Override
    public String getId() { return id; }

    @Override
    public int getToRead() {
        return toRead;
    }

    @Override
    public Pair apply(String context, String token) {
        String paired = VOWEL_SIGNS.get(token);
        if (paired == null) {
            return new Pair(0, token);
        }
        // Empty context gives null, so a vowel at the very start of the text is kept as written.
        Character lastChar = StringsKt.lastOrNull(context);
        if (lastChar == null) {
            return new Pair(0, token);
        }
        char charValue = lastChar;
        // Accepts the range plus three single values beyond it; the 1/null ternary only chooses
        // between the two pairs. Example: token ꦆ after a character in the range becomes ꦶ, and
        // anywhere else it stays ꦆ.
        return (((charValue <= CONSONANTS.getLast() && CONSONANTS.getFirst() <= charValue) || charValue == ((char) 43443) || charValue == ((char) 43454) || charValue == ((char) 43455)) ? 1 : null) != null ? new Pair(0, paired) : new Pair(0, token);
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
