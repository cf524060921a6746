/*
 * Maps UndoRedoAction ordinals to switch labels, UNDO to 1 and REDO to 2. A constant absent at run
 * time leaves its slot at 0.
 */
package app.editor.compose;

public abstract class UndoRedoSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UndoRedoAction.values().length];
        try {
            mapping[UndoRedoAction.UNDO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UndoRedoAction.REDO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
