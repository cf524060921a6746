/*
 * Receives system memory callbacks and passes trim requests to an image loader that is held only
 * weakly. The constructor picks a network observer: a ConnectivityNetworkObserver when a
 * ConnectivityManager exists and ACCESS_NETWORK_STATE is granted, else a NoOpObserver, which is
 * also used if that construction throws. Each callback first looks up the loader and calls
 * shutdown once it has been collected; shutdown runs its cleanup at most once, unregistering these
 * callbacks and stopping the network observer.
 */
package app.imageloader2;

import app.control.Shutdownable;
import app.imageloader.ImageLoader;
import memory.NetworkObserver;
import app.cache.model.LoaderPair;
import network.ConnectivityNetworkObserver;
import permissions.PermissionChecker;

import runtime.Unit;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MemoryPressureListener implements ComponentCallbacks2 {
    public final Context context;
    /**
     * Weak so this listener does not keep the loader alive; every callback must cope with get()
     * returning null.
     */
    public final WeakReference imageLoaderRef;
    public final Shutdownable networkObserver;
    public final AtomicBoolean isShutdown;
    public volatile boolean isOnline;

    public MemoryPressureListener(ImageLoader imageLoader, Context context) {
        Shutdownable shutdownable;
        this.context = context;
        this.imageLoaderRef = new WeakReference(imageLoader);
        // Calling getClass() on a null loader throws NullPointerException, so a null argument
        // fails here.
        imageLoader.getClass();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        // Any nonzero permission result falls back to the no-op observer, as does a missing
        // ConnectivityManager.
        if (connectivityManager == null || PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
            shutdownable = new stubs.NoOpObserver(12);
        } else {
            try {
                shutdownable = new ConnectivityNetworkObserver(connectivityManager, this);
            } catch (Exception unused) {
                shutdownable = new stubs.NoOpObserver(12);
            }
        }
        this.networkObserver = shutdownable;
        // Seeded from the observer's isTerminated() result; volatile, so a write from another
        // thread is visible to readers.
        this.isOnline = shutdownable.isTerminated();
        this.isShutdown = new AtomicBoolean(false);
    }

    public final void shutdown() {
        // getAndSet checks and sets the flag in one atomic step, so repeated or concurrent calls
        // run the cleanup only once.
        if (this.isShutdown.getAndSet(true)) {
            return;
        }
        this.context.unregisterComponentCallbacks(this);
        this.networkObserver.shutdown();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // A configuration change carries no work here; it is only a chance to notice that the
        // loader has been collected.
        if (((ImageLoader) this.imageLoaderRef.get()) == null) {
            shutdown();
        }
    }

    @Override
    public final void onLowMemory() {
        // 80 is TRIM_MEMORY_COMPLETE, the strongest trim level, so a low-memory call trims as far
        // as any trim request can.
        onTrimMemory(80);
    }

    @Override
    public final void onTrimMemory(int level) {
        Unit unit;
        ImageLoader imageLoader = (ImageLoader) this.imageLoaderRef.get();
        if (imageLoader != null) {
            LoaderPair loaderPair = (LoaderPair) imageLoader.loaderState.getValue();
            // A null pair means no loader state yet; the level is ignored but the loader still
            // counts as alive.
            if (loaderPair != null) {
                loaderPair.loader.trimMemory(level);
                NetworkObserver networkObserver = loaderPair.listener;
                // The clear runs under the listener's own monitor, so it cannot overlap other code
                // synchronized on that object.
                synchronized (networkObserver) {
                    // Levels 10 (TRIM_MEMORY_RUNNING_LOW) and above clear the listener, except 20
                    // (TRIM_MEMORY_UI_HIDDEN); e.g. 5 and 20 leave it, 40 and 80 clear it.
                    if (level >= 10 && level != 20) {
                        networkObserver.clear();
                    }
                }
            }
            unit = Unit.instance;
        } else {
            unit = null;
        }
        // unit is null only when the loader was collected, which ends listening.
        if (unit == null) {
            shutdown();
        }
    }
}
