/*
 * Resumes DriveSyncClient.uploadFile: the resumed value is kept in result, and label is ORed with
 * Integer.MIN_VALUE so it turns negative while its low bits stay. uploadFile is then re-entered
 * with four nulls and this object.
 */
package app.sync2;

public final class UploadFileContinuation extends Pb.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final DriveSyncClient client;

    public UploadFileContinuation(DriveSyncClient driveSyncClient, Pb.c_2 continuation) {
        super(continuation);
        this.client = driveSyncClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.uploadFile(null, null, null, null, this);
    }
}
