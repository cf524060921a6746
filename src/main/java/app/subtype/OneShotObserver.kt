package app.subtype

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

// Removes itself after the first non-empty list and passes that list to the callback.
internal class OneShotObserver(private val liveData: MutableLiveData<List<Subtype>>, private val observerRef: Ref.ObjectRef<Observer<List<Subtype>>>, private val callback: Function1<List<Subtype>, Unit>) : Observer<List<Subtype>> {
    override fun onChanged(loaded: List<Subtype>) {
        // Empty lists are ignored, so the observer stays attached until real data arrives.
        if (loaded.isEmpty()) return
        val observer = observerRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
        // Removed before the callback, so a value set inside the callback cannot trigger this
        // observer again.
        liveData.removeObserver(observer)
        callback(loaded)
    }
}
