/*
 * Continuation for GlideTraceUploader.uploadTraces. On resume, invokeSuspend stores the incoming
 * result and sets the top bit of label. It then calls uploadTraces again with the same uploader
 * and itself.
 */
package app.gesture;

public final class StateContinuation extends Pb.c_2 {
    int savedInt;
    long savedLong0;
    long savedLong1;
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    int label;
    Object result;
    final GlideTraceUploader uploader;

    public StateContinuation(GlideTraceUploader uploader, Pb.c_2 continuation) {
        this.uploader = uploader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return GlideTraceUploader.uploadTraces(this.uploader, this);
    }
}
