/*
 * Converts an independent Malayalam vowel token into its sign form and reads one character of
 * context. It does this by passing the Malayalam sign table, the character 3405 and a consonant
 * range test to SignTransform.transform. The rule is a stateless singleton with a lazily built
 * object serializer.
 */
package app.romaji;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlinx.serialization.KSerializer;

public final class MalayalamAlphabeticRule implements ScriptRule {
    public static final MalayalamAlphabeticRule INSTANCE = new MalayalamAlphabeticRule();

    public static final int $stable;
    private static final String id = "malayalam-alphabetic";
    private static final int toRead = 1;

    private static final Lazy $cachedSerializer$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("app.romaji.MalayalamAlphabeticRule", INSTANCE));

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
        MalayalamSignTable malayalamSignTable = MalayalamSignTable.INSTANCE;
        malayalamSignTable.getClass();
        // The predicate accepts codes 3349 through 3386 inclusive. The arguments follow the same
        // order TamilAlphabeticRule uses with its own table, character and range.
        return SignTransform.transform(context, token, MalayalamSignTable.getSigns(), (char) 3405, (Character c) -> c >= 3349 && c <= 3386);
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
