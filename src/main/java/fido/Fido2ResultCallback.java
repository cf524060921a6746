/*
 * Completes a Task from a FIDO2 result: zzb passes the status and pending intent to
 * TaskUtil.setResultOrApiException, which completes the stored TaskCompletionSource with the
 * intent on success or with an ApiException otherwise.
 */
package fido;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Fido2ResultCallback extends zzq {
    public final TaskCompletionSource taskSource;

    public Fido2ResultCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, PendingIntent pendingIntent) {
        TaskUtil.setResultOrApiException(status, pendingIntent, this.taskSource);
    }
}
