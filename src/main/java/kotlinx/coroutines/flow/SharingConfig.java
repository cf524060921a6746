/*
 * Four untyped fields serve three separate roles: flow-sharing parameters set by the four-argument
 * constructor, a reference-counted looper provider, and a process-wide IPC client. In the looper
 * role, context is the lock, upstream the HandlerThread, onBufferOverflow a handler and
 * extraBufferCapacity a user count. In the IPC role, context is the current zzm connection,
 * onBufferOverflow a scheduled executor and upstream the application context. Each method only
 * works once its role's fields have been set.
 */
package kotlinx.coroutines.flow;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.zzab;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.zzg;
import com.google.android.gms.cloudmessaging.zzm;
import com.google.android.gms.cloudmessaging.zzo;
import com.google.android.gms.internal.ads.zzflv;
import com.google.android.gms.tasks.zzw;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class SharingConfig {
    public static SharingConfig zza;
    public Object context;
    public int extraBufferCapacity;
    public Object onBufferOverflow;
    public Object upstream;

    public SharingConfig(int i, CoroutineContext coroutineContext, BufferOverflow bufferOverflow, Flow flow) {
        this.upstream = flow;
        this.extraBufferCapacity = i;
        this.onBufferOverflow = bufferOverflow;
        this.context = coroutineContext;
    }

    /**
     * Example: with the count 0 and no thread, the first call starts "LooperProvider" and the
     * count becomes 1. A second call finds the count 1, only checks that the thread exists, and
     * raises it to 2. This method never lowers the count.
     */
    public final Looper zzb() {
        Looper looper;
        synchronized (this.context) {
            if (this.extraBufferCapacity != 0) {
                zzg.checkNotNull((HandlerThread) this.upstream, "Invalid state: handlerThread should already been initialized.");
            } else if (((HandlerThread) this.upstream) == null) {
                zze.zza("Starting the looper thread.");
                HandlerThread handlerThread = new HandlerThread("LooperProvider");
                this.upstream = handlerThread;
                handlerThread.start();
                this.onBufferOverflow = new zzflv(((HandlerThread) this.upstream).getLooper());
                zze.zza("Looper thread started.");
            } else {
                zze.zza("Resuming the looper thread");
                this.context.notifyAll();
            }
            this.extraBufferCapacity++;
            looper = ((HandlerThread) this.upstream).getLooper();
        }
        return looper;
    }

    /**
     * Offers the request to the current connection. If it is refused, a fresh zzm replaces it and
     * takes the request. Being synchronized makes this swap atomic with respect to other calls.
     * The task returned comes from the request itself.
     */
    public final synchronized zzw zzg(zzo zzoVar) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String strValueOf = String.valueOf(zzoVar);
            StringBuilder sb = new StringBuilder(strValueOf.length() + 9);
            sb.append("Queueing ");
            sb.append(strValueOf);
            Log.d("MessengerIpcClient", sb.toString());
        }
        if (!((zzm) this.context).zzg(zzoVar)) {
            zzm zzmVar = new zzm(this);
            this.context = zzmVar;
            zzmVar.zzg(zzoVar);
        }
        return zzoVar.zzb.zza;
    }

    /**
     * Lazily builds a single shared instance under the class lock, with a one-thread scheduler
     * that callers cannot reconfigure and the application context rather than the one passed in.
     */
    public static synchronized SharingConfig zzb(Context context) {
        if (zza == null) {
            com.google.android.gms.internal.cloudmessaging.zze.zza();
            ScheduledExecutorService scheduledExecutorServiceUnconfigurableScheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new zzab("MessengerIpcClient")));
            SharingConfig sharingConfig = new SharingConfig();
            sharingConfig.context = new zzm(sharingConfig);
            sharingConfig.extraBufferCapacity = 1;
            sharingConfig.onBufferOverflow = scheduledExecutorServiceUnconfigurableScheduledExecutorService;
            sharingConfig.upstream = context.getApplicationContext();
            zza = sharingConfig;
        }
        return zza;
    }

    /**
     * Leaves every field null or 0; zzb(Context) fills them for the IPC role.
     */
    public SharingConfig() {
    }
}
