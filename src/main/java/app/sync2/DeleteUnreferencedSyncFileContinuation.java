/*
 * Resumes ThemeImageSync.deleteUnreferencedSyncFile. It saves the resumed value in result and sets
 * the sign bit of label while the low 31 bits keep their value, then re-enters the method with
 * three nulls and this object as the last argument.
 */
package app.sync2;

public final class DeleteUnreferencedSyncFileContinuation extends Pb.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final ThemeImageSync sync;

    public DeleteUnreferencedSyncFileContinuation(ThemeImageSync themeImageSync, Pb.c_2 continuation) {
        super(continuation);
        this.sync = themeImageSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sync.deleteUnreferencedSyncFile(null, null, null, this);
    }
}
