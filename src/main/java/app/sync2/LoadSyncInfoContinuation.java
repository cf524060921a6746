/*
 * Resumes SyncInfoLoader.loadSyncInfo: it keeps the resumed value in result, ORs Integer.MIN_VALUE
 * into label, and calls the method again with this object as the second of three arguments, the
 * others null.
 */
package app.sync2;

public final class LoadSyncInfoContinuation extends Pb.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final SyncInfoLoader loader;

    public LoadSyncInfoContinuation(SyncInfoLoader syncInfoLoader, Pb.c_2 continuation) {
        super(continuation);
        this.loader = syncInfoLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadSyncInfo(null, this, null);
    }
}
