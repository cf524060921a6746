/*
 * Builds at class load a table indexed by SelectionAction ordinal, in which NONE, PICK and DELETE
 * give 1, 2 and 3, so it reads {1, 2, 3}. A constant missing at run time leaves its slot 0.
 */
package editor;

public abstract class SelectionActionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] actionMap = new int[SelectionAction.values().length];
        try {
            actionMap[SelectionAction.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionMap[SelectionAction.PICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            actionMap[SelectionAction.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = actionMap;
    }
}
