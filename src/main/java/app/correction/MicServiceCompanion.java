/*
 * An unchanging holder for two integer keys, a count and a list of pairs, read through getters.
 * The list is stored by reference and its element types are not checked.
 */
package app.correction;

import java.util.List;
import kotlin.Pair;

public final class MicServiceCompanion {

    private final int firstKey;
    private final int secondKey;
    private final int count;
    private final List<Pair> list;

    public MicServiceCompanion(int firstKey, int secondKey, int count, List list) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.count = count;
        this.list = list;
    }

    public final int getCount() {
        return count;
    }

    public final int getFirstKey() {
        return firstKey;
    }

    public final int getSecondKey() {
        return secondKey;
    }

    public final List getList() {
        return list;
    }
}
