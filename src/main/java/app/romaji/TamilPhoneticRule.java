/*
 * Turns a Tamil vowel token into its sign when the text ends in a consonant followed by the
 * virama, reading two characters of context. On a match it returns 1 instead of 0 as the pair's
 * first element. The rule is a stateless singleton with a lazily built object serializer.
 */
package app.romaji;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlinx.serialization.KSerializer;

public final class TamilPhoneticRule implements ScriptRule {
    public static final TamilPhoneticRule INSTANCE = new TamilPhoneticRule();

    public static final int $stable;
    private static final String id = "tamil-phonetic";
    private static final int toRead = 2;

    private static final Lazy $cachedSerializer$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("app.romaji.TamilPhoneticRule", INSTANCE));

    static {
        $stable = 8;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getToRead() {
        return toRead;
    }

    @Override
    public Pair apply(String context, String token) {
        TamilSignTable.INSTANCE.getClass();
        String sign = (String) TamilSignTable.getSigns().get(token);
        if (sign == null) {
            return new Pair(0, token);
        }
        // Fewer than two characters cannot hold both a consonant and a virama, so the token is
        // kept. This check also guards both charAt calls below.
        if (context.length() < 2) {
            return new Pair(0, token);
        }
        char lastChar = context.charAt(context.length() - 1);
        char prevChar = context.charAt(context.length() - 2);
        // A virama after a consonant lets the vowel replace it with its sign
        if (lastChar == 3021 && 2965 <= prevChar && prevChar < 3002) {
            return new Pair(1, sign);
        }
        return new Pair(0, token);
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
