/*
 * Stateless e_2 options value with one shared NO_OPTIONS instance. equals is true for the same
 * object, false for anything that is not a NoOptions, and otherwise the result of N_2.k on null
 * pairs. hashCode hashes a fixed array, so every instance gets the same hash.
 */
package app.signin3;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.N_2;

import java.util.Arrays;

public final class NoOptions implements e_2 {
    public static final NoOptions NO_OPTIONS = new NoOptions();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return !(obj instanceof NoOptions) ? false : N_2.k((Object) null, (Object) null) && N_2.k((Object) null, (Object) null) && N_2.k((Object) null, (Object) null) && N_2.k((Object) null, (Object) null) && N_2.k((Object) null, (Object) null);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
