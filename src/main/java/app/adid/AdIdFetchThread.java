/*
 * Runs a watchdog thread that waits up to timeoutMs on a one-count latch. If the latch is not
 * counted down in time, or the wait is interrupted, it calls a() on the advertising-id client and
 * sets finished. The client is held only through a weak reference, so if it has already been
 * collected nothing is called.
 */
package app.adid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdIdFetchThread extends Thread {
    public final long timeoutMs;
    public final WeakReference clientRef;
    public final CountDownLatch latch;
    public boolean finished;

    public AdIdFetchThread(AdvertisingIdClient adInfo, long timeoutMs) {
        this.clientRef = new WeakReference(adInfo);
        this.timeoutMs = timeoutMs;
        this.latch = new CountDownLatch(1);
        this.finished = false;
        // The thread is started only after every field is assigned, so run() always sees the latch
        // and timeout.
        start();
    }

    @Override
    public final void run() {
        Reference reference = clientRef;
        try {
            // Release the client if the latch is not counted down before the timeout.
            if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                AdvertisingIdClient client = (AdvertisingIdClient) reference.get();
                if (client != null) {
                    client.a();
                    finished = true;
                    return;
                }
            }
        } catch (InterruptedException e) {
            AdvertisingIdClient client = (AdvertisingIdClient) reference.get();
            if (client != null) {
                client.a();
                finished = true;
            }
        }
    }
}
