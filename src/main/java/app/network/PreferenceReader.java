/*
 * Returns a stored value each time it is called, with kind choosing how the held Lazy is read.
 * Kind 0 treats the Lazy as SharedPreferences and returns the long saved under "last_use_at",
 * giving 0 if the read throws; every other kind returns the Lazy's value as a Boolean. The
 * preferences are read again on every invoke, so callers get the value stored at that moment.
 */
package app.network;

import android.content.SharedPreferences;
import app.compose.util.ComposeHelpers;

public final class PreferenceReader implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke: 0 reads the timestamp, and any other value returns a Boolean.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ kotlin.Lazy lazyValue;

    public /* synthetic */ PreferenceReader(kotlin.Lazy lazyValue, int kind) {
        this.kind = kind;
        this.lazyValue = lazyValue;
    }

    @Override // Function0
    public final Object invoke() {
        kotlin.Lazy lazy = this.lazyValue;
        switch (this.kind) {
            case 0:
                UsageTracker.Companion.getClass();
                Object value;
                try {
                    // getLong gives 0 for a missing key, while an exception such as a
                    // ClassCastException for a non-long entry goes to the catch.
                    value = Long.valueOf(((SharedPreferences) lazy.getValue()).getLong("last_use_at", 0L));
                } catch (Throwable th) {
                    value = ComposeHelpers.INSTANCE.wrapFailure(th);
                }
                // A failed read falls back to 0
                if (value instanceof kotlin.Result.Failure) {
                    value = 0L;
                }
                // Example: a stored 42 comes back as 42L, and a failed read returns 0L.
                return Long.valueOf(((Number) value).longValue());
            case 1:
                // The cast throws ClassCastException if this Lazy holds anything other than a
                // Boolean.
                Boolean bool = (Boolean) lazy.getValue();
                bool.booleanValue();
                return bool;
            default:
                Boolean bool2 = (Boolean) lazy.getValue();
                bool2.booleanValue();
                return bool2;
        }
    }
}
