/*
 * Payment providers, each carrying a raw string value; the value for NONE is empty.
 */
package app.signin;

import kotlin.collections.SetsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import java.util.Set;

public enum PaymentProvider {
    GOOGLE_PLAY("google_play"),
    MANUAL("manual"),
    RAZOR_PAY("razorpay"),
    STRIPE("stripe"),
    NONE("");

    /**
     * Holds the values of MANUAL, RAZOR_PAY and STRIPE plus "apple", which has no constant here;
     * GOOGLE_PLAY and NONE are left out. Enum constants are initialized before this static field,
     * so their values are already set when the set is built.
     */
    private static final Set<String> KNOWN_NOT_PLAY = SetsKt.setOf(new String[]{MANUAL.value, RAZOR_PAY.value, STRIPE.value, "apple"});
    private final String value;

    PaymentProvider(String str) {
        this.value = str;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final ExcludedUidCheck Companion = ExcludedUidCheck.INSTANCE;

    public final String getValue() {
        return this.value;
    }

    public static final Set getKnownNotPlay() {
        return KNOWN_NOT_PLAY;
    }
}
