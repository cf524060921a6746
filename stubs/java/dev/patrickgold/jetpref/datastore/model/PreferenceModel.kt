/* Stand-in for the jetpref datastore library, which the registry doesn't serve: see JetPref.kt.
 * A model keeps its values in <filesDir>/jetpref_datastore/<name>.jetpref, one line a value:
 * "<type letter>;<key>;<value>" (backslash and newline escaped). Until initializeBlocking reads the file,
 * values live in memory only. */
package dev.patrickgold.jetpref.datastore.model

import android.content.Context
import dev.patrickgold.jetpref.datastore.JetPref
import dev.patrickgold.jetpref.datastore.jetprefDatastoreDir
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class PreferenceModel(val name: String) {
    /** Every preference the model declares, in declaration order. */
    internal val registry = ArrayList<AbstractPreferenceData<*>>()

    /** The model's file once read; null before [initializeBlocking]. */
    @Volatile
    var datastore: File? = null
        private set

    /** True once the model's file has been read. */
    val datastoreReadyStatus = BooleanPreferenceData(this, "__datastore_ready_status", false)

    private var stored: Map<String, String> = emptyMap()

    fun register(pref: PreferenceData<*>) {
        val data = pref as AbstractPreferenceData<*>
        synchronized(registry) { registry.add(data) }
        stored[data.key]?.let { data.load(it) }
    }

    fun boolean(key: String, default: Boolean) = BooleanPreferenceData(this, key, default).also { register(it) }

    fun int(key: String, default: Int) = IntPreferenceData(this, key, default).also { register(it) }

    fun long(key: String, default: Long) = LongPreferenceData(this, key, default).also { register(it) }

    fun float(key: String, default: Float) = FloatPreferenceData(this, key, default).also { register(it) }

    fun string(key: String, default: String) = StringPreferenceData(this, key, default).also { register(it) }

    fun <V> custom(key: String, default: V, serializer: PreferenceSerializer<V>) =
        CustomPreferenceData(this, key, default, serializer).also { register(it) }

    /** An enum value, stored by its constant name; an unknown name reads as unset. */
    fun <V : Enum<V>> enumPreference(key: String, default: V) =
        custom(key, default, EnumSerializer(default.declaringJavaClass))

    /** Reads the model's file (once) and hands each stored value to its preference. */
    fun initializeBlocking(context: Context) {
        synchronized(registry) {
            if (datastore != null) return
            val file = File(jetprefDatastoreDir(context), "$name.jetpref")
            val values = read(file)
            stored = values
            datastore = file
            registry.forEach { pref -> if (pref.cachedValue == null) pref.load(values[pref.key]) }
        }
        // Values set before the file was read are kept and written now.
        forceSyncToDisk()
        datastoreReadyStatus.set(true, false)
    }

    private fun read(file: File): Map<String, String> {
        val values = LinkedHashMap<String, String>()
        if (file.exists()) {
            file.readLines().forEach { line ->
                val first = line.indexOf(';')
                val second = if (first < 0) -1 else line.indexOf(';', first + 1)
                if (second > first + 1) values[line.substring(first + 1, second)] = unescape(line.substring(second + 1))
            }
        }
        return values
    }

    /** The model's file as a store; null before [initializeBlocking]. */
    fun getStore(): Store? = datastore?.let { Store(it) }

    inner class Store(private val file: File) {
        /** Replaces the model's file with [source]; with [reload], every preference then holds the new file's value (unset where it has none). */
        fun write(source: File, reload: Boolean) {
            synchronized(this@PreferenceModel) { source.copyTo(file, overwrite = true) }
            if (!reload) return
            synchronized(registry) {
                val values = read(file)
                stored = values
                registry.forEach { pref -> if (pref !== datastoreReadyStatus) pref.load(values[pref.key]) }
            }
        }
    }

    private val writeScheduled = AtomicBoolean(false)

    internal fun onValueChanged(pref: AbstractPreferenceData<*>, requestSync: Boolean) {
        if (pref === datastoreReadyStatus || !requestSync) return
        val interval = JetPref.saveIntervalMs
        if (interval <= 0L) {
            forceSyncToDisk()
        } else if (writeScheduled.compareAndSet(false, true)) {
            writer.schedule({
                writeScheduled.set(false)
                forceSyncToDisk()
            }, interval, TimeUnit.MILLISECONDS)
        }
    }

    /** Writes every stored value to the model's file (nothing before [initializeBlocking]). */
    fun forceSyncToDisk() {
        val file = datastore ?: return
        val text = synchronized(registry) {
            buildString {
                registry.forEach { pref -> pref.line()?.let { append(it).append('\n') } }
            }
        }
        synchronized(this) {
            file.parentFile?.mkdirs()
            val tmp = File(file.parentFile, file.name + ".tmp")
            tmp.writeText(text)
            if (!tmp.renameTo(file)) {
                file.writeText(text)
                tmp.delete()
            }
        }
    }

    private fun <V> AbstractPreferenceData<V>.line(): String? {
        val value = cachedValue ?: return null
        val text = serialize(value) ?: return null
        return "$typeId;$key;${escape(text)}"
    }

    private companion object {
        val writer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "jetpref-writer").apply { isDaemon = true } }
    }

    private fun escape(s: String) = s.replace("\\", "\\\\").replace("\n", "\\n")

    private fun unescape(s: String): String {
        if ('\\' !in s) return s
        val out = StringBuilder(s.length)
        var i = 0
        while (i < s.length) {
            val c = s[i]
            if (c == '\\' && i + 1 < s.length) {
                out.append(if (s[i + 1] == 'n') '\n' else s[i + 1])
                i += 2
            } else {
                out.append(c)
                i++
            }
        }
        return out.toString()
    }
}

private class EnumSerializer<V : Enum<V>>(private val type: Class<V>) : PreferenceSerializer<V> {
    override fun serialize(value: V): String = value.name

    override fun deserialize(value: String): V? = type.enumConstants?.firstOrNull { it.name == value }
}
