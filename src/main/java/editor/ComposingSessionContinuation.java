/*
 * Carries saved state for a suspended EditorSession.deleteBeforeCursor call. On resume it stores
 * the result, sets the top bit of label and re-enters that method with itself, passing null and 0
 * for the other arguments.
 */
package editor;

public final class ComposingSessionContinuation extends suspending.Continuation2 {
    int savedInt;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    int label;
    Object result;
    final EditorSession editorSession;

    public ComposingSessionContinuation(EditorSession editorSession, suspending.Continuation2 continuation2) {
        super(continuation2);
        this.editorSession = editorSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        return EditorSession.deleteBeforeCursor(this.editorSession, null, null, 0, this);
    }
}
