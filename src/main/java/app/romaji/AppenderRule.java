/*
 * A stateless singleton rule with id "appender" that reads no context and returns every token
 * unchanged with 0 as the pair's first element. It also exposes an object serializer for the
 * singleton, built on first request.
 */
package app.romaji;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlinx.serialization.KSerializer;

public final class AppenderRule implements ScriptRule {
    public static final AppenderRule INSTANCE = new AppenderRule();

    public static final int $stable;
    private static final String id = "appender";
    private static final int toRead = 0;

    /**
     * PUBLICATION mode may run the factory more than once under contention, but every caller then
     * gets the one value that was published.
     */
    private static final Lazy $cachedSerializer$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("app.romaji.AppenderRule", INSTANCE));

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
        return new Pair(0, token);
    }

    public final KSerializer serializer() {
        return (KSerializer) $cachedSerializer$delegate.getValue();
    }
}
