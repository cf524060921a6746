/*
 * Links a LiveData to one observer so that dispose, the D_2 callback, detaches just that observer
 * and leaves the LiveData and its other observers untouched.
 */
package app.pointers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import j0.D_2;

public final class LiveDataObserverHandle implements D_2 {
    final LiveData<?> liveData;
    final Observer observer;

    public LiveDataObserverHandle(LiveData<?> liveData, GrammarSnapshot observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        liveData.removeObserver(observer);
    }
}
