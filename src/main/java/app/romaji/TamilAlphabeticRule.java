package app.romaji;

import app.floating.dock.CallbackAdapter;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlinx.serialization.KSerializer;
import network.MathUtils;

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
        // getClass only null-checks the singleton before its static sign table is read.
        tamilSignTable.getClass();
        // Hands the Tamil sign table, the virama 3021 and the table's isConsonant check to the
        // shared transform; TamilPhoneticRule tests the same virama inline.
        return MathUtils.transform(context, token, TamilSignTable.getSigns(), (char) 3021, new CallbackAdapter(1, tamilSignTable, TamilSignTable.class, "isConsonant", "isConsonant(C)Z", 0, 24));
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
