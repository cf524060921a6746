/*
 * A stateless singleton rule that reads one character of context and turns an independent Tamil
 * vowel token into its sign form using the Tamil sign table. TamilPhoneticRule does a similar
 * conversion with two characters of context. Its object serializer is built lazily on first
 * request.
 */
package app.romaji;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlinx.serialization.KSerializer;

public final class TamilAlphabeticRule implements ScriptRule {
    public static final TamilAlphabeticRule INSTANCE = new TamilAlphabeticRule();

    public static final int $stable;
    private static final String id = "tamil-alphabetic";
    private static final int toRead = 1;

    private static final Lazy $cachedSerializer$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("app.romaji.TamilAlphabeticRule", INSTANCE));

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
        TamilSignTable tamilSignTable = TamilSignTable.INSTANCE;
        tamilSignTable.getClass();
        // Hands the Tamil sign table, the virama 3021 and the Tamil consonant range check to the
        // shared transform; TamilPhoneticRule tests the same virama inline.
        return SignTransform.transform(context, token, TamilSignTable.getSigns(), (char) 3021, (Character c) -> c >= 2965 && c <= 3001);
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
