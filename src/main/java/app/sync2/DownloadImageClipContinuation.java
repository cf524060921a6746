/*
 * Re-enters the static ClipImageSyncer.downloadImageClip for the stored syncer, passing two nulls
 * and this object. Before that, result takes the resumed value and label gets its sign bit set, so
 * 2 becomes -2147483646.
 */
package app.sync2;

public final class DownloadImageClipContinuation extends Pb.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final ClipImageSyncer syncer;

    public DownloadImageClipContinuation(ClipImageSyncer clipImageSyncer, Pb.c_2 continuation) {
        super(continuation);
        this.syncer = clipImageSyncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ClipImageSyncer.downloadImageClip(this.syncer, null, null, this);
    }
}
