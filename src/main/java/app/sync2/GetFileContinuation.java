/*
 * Resumes DriveSyncClient.getFile: the resumed value goes into result, the top bit of label is set
 * with its low bits kept, and getFile is called again with this object.
 */
package app.sync2;

public final class GetFileContinuation extends Pb.c_2 {
    Object savedValue;
    int label;
    Object result;
    final DriveSyncClient client;

    public GetFileContinuation(DriveSyncClient driveSyncClient, Pb.c_2 continuation) {
        super(continuation);
        this.client = driveSyncClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.client.getFile(null, this);
    }
}
