/*
 * Maps each diff operation's ordinal to a case number, so EQUAL, DELETED and INSERTED give 1, 2
 * and 3.
 */
package app.grammar;

public abstract class DiffOperationSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[DiffOperation.values().length];
        iArr[DiffOperation.EQUAL.ordinal()] = 1;
        iArr[DiffOperation.DELETED.ordinal()] = 2;
        iArr[DiffOperation.INSERTED.ordinal()] = 3;
        $EnumSwitchMapping$0 = iArr;
    }
}
