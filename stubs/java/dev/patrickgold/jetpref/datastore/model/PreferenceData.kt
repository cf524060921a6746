/* Stand-in for the jetpref datastore library, which the registry doesn't serve: see JetPref.kt. */
package dev.patrickgold.jetpref.datastore.model

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/** One value of a [PreferenceModel], stored under [key]; [default] applies until a value is set. */
interface PreferenceData<V> {
    val key: String
    val default: V

    fun get(): V

    /** The stored value, or null when none is stored. */
    fun getOrNull(): V?

    /** Stores [value]; with [requestSync] the model's file is written at once. */
    fun set(value: V, requestSync: Boolean = true)

    fun reset(requestSync: Boolean = true)

    fun isDefault(): Boolean

    /** Calls [observer] with the value now and on each change until [owner] is destroyed. */
    fun observe(owner: LifecycleOwner, observer: PreferenceObserver<V>)

    fun observeForever(observer: PreferenceObserver<V>)

    fun removeObserver(observer: PreferenceObserver<V>)
}

abstract class AbstractPreferenceData<V>(
    val model: PreferenceModel,
    override val key: String,
    override val default: V,
) : PreferenceData<V> {
    /** The stored value; null while none is stored (or the model's file is not read yet). */
    @Volatile
    var cachedValue: V? = null

    private val observers = CopyOnWriteArrayList<PreferenceObserver<V>>()

    /** One letter naming the value's type in the model's file. */
    abstract val typeId: Char

    abstract fun serialize(value: V): String?

    abstract fun deserialize(value: String): V?

    override fun get(): V = cachedValue ?: default

    override fun getOrNull(): V? = cachedValue

    override fun set(value: V, requestSync: Boolean) {
        val old = get()
        cachedValue = value
        model.onValueChanged(this, requestSync)
        if (old != value) dispatch(value)
    }

    override fun reset(requestSync: Boolean) {
        val old = get()
        cachedValue = null
        model.onValueChanged(this, requestSync)
        if (old != default) dispatch(default)
    }

    override fun isDefault(): Boolean = get() == default

    override fun observe(owner: LifecycleOwner, observer: PreferenceObserver<V>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        observers.add(observer)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    observers.remove(observer)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        observer.onChanged(get())
    }

    override fun observeForever(observer: PreferenceObserver<V>) {
        observers.add(observer)
        observer.onChanged(get())
    }

    override fun removeObserver(observer: PreferenceObserver<V>) {
        observers.remove(observer)
    }

    /** Sets the value read from the model's file, telling the observers when it differs. */
    internal fun load(stored: String?) {
        val old = get()
        cachedValue = stored?.let { runCatching { deserialize(it) }.getOrNull() }
        val now = get()
        if (old != now) dispatch(now)
    }

    private fun dispatch(value: V) {
        if (observers.isEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observers.forEach { it.onChanged(value) }
        } else {
            Handler(Looper.getMainLooper()).post { observers.forEach { it.onChanged(value) } }
        }
    }
}

open class BooleanPreferenceData(model: PreferenceModel, key: String, default: Boolean) :
    AbstractPreferenceData<Boolean>(model, key, default) {
    override val typeId = 'b'
    override fun serialize(value: Boolean): String = value.toString()
    override fun deserialize(value: String): Boolean? = value.toBooleanStrictOrNull()
}

open class IntPreferenceData(model: PreferenceModel, key: String, default: Int) :
    AbstractPreferenceData<Int>(model, key, default) {
    override val typeId = 'i'
    override fun serialize(value: Int): String = value.toString()
    override fun deserialize(value: String): Int? = value.toIntOrNull()
}

open class LongPreferenceData(model: PreferenceModel, key: String, default: Long) :
    AbstractPreferenceData<Long>(model, key, default) {
    override val typeId = 'l'
    override fun serialize(value: Long): String = value.toString()
    override fun deserialize(value: String): Long? = value.toLongOrNull()
}

open class FloatPreferenceData(model: PreferenceModel, key: String, default: Float) :
    AbstractPreferenceData<Float>(model, key, default) {
    override val typeId = 'f'
    override fun serialize(value: Float): String = value.toString()
    override fun deserialize(value: String): Float? = value.toFloatOrNull()
}

open class StringPreferenceData(model: PreferenceModel, key: String, default: String) :
    AbstractPreferenceData<String>(model, key, default) {
    override val typeId = 's'
    override fun serialize(value: String): String = value
    override fun deserialize(value: String): String = value
}

open class CustomPreferenceData<V>(
    model: PreferenceModel,
    key: String,
    default: V,
    val serializer: PreferenceSerializer<V>,
) : AbstractPreferenceData<V>(model, key, default) {
    override val typeId = 'c'
    override fun serialize(value: V): String? = serializer.serialize(value)
    override fun deserialize(value: String): V? = serializer.deserialize(value)
}
