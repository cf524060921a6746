package app.navigation

import dev.patrickgold.jetpref.datastore.model.PreferenceData
import kotlinx.coroutines.sync.Mutex
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap
import java.util.WeakHashMap

/**
 * Replaces the `observers` [WeakHashMap] of every reachable [PreferenceData] with an
 * [OrderedWeakHashMap], while holding the preference's `observerGuard` lock, so that
 * observer dispatch is guarded.
 */
object ObserverGuardPatcher {

    /**
     * Class-name prefixes that collectFromGraph never descends into, so only app classes are
     * walked.
     */
    private val platformPrefixes = listOf(
            "java.",
            "javax.",
            "kotlin.",
            "kotlinx.",
            "android.",
            "androidx.",
            "com.google.",
            "dalvik.",
            "sun.",
        )

    /**
     * Keyed by (class, field name). A miss is stored as null, so each class is searched for a
     * given name only once.
     */
    private val fieldCache = HashMap<kotlin.Pair<Class<*>, String>, Field?>()

    /**
     * Patches every [PreferenceData] observer field in place on [model]. The observers map is
     * swapped only if it is still a plain [WeakHashMap]. All errors are caught; on failure the
     * old behaviour is kept.
     */
    fun guardObservers(model: AppPrefs) {
        // Gather every PreferenceData reachable from the model: its own pref, the model's
        // registry and the prefs found by walking its object graph.
        val prefs = Collections.newSetFromMap(IdentityHashMap<PreferenceData<*>, Boolean>())
        // Each source has its own runCatching, so one failing source does not stop the others. The
        // identity set keeps a pref found by several routes only once, whatever its equals does.
        runCatching { prefs += model.store }
        runCatching {
            // The field is looked up on xb.C_2 itself, so it is found even when model is a
            // subclass.
            val registryField = xb.C_2::class.java.getDeclaredField("registry").apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (registryField.get(model) as? List<PreferenceData<*>>)?.toList()?.let { prefs += it }
        }
        // The walk starts at depth 0 and stops past depth 3.
        runCatching { collectFromGraph(model, prefs, IdentityHashMap<Any, Unit>(), depth = 0) }

        var guarded = 0
        for (pref in prefs) {
            val observersField = findField(pref, "observers")
            // The lock field is looked up only when an observers field exists.
            val lockField = observersField?.let { findField(pref, "observerGuard") }
            val result = if (observersField != null && lockField != null) {
                guardObserverMap(pref, observersField, lockField)
            } else {
                // A missing field counts as not guarded. findField has already logged it, so no
                // error is reported here.
                Result.success(false)
            }
            result.exceptionOrNull()?.let { error ->
                Logger.Default.warn(error, "JetPrefObserverGuard: ${pref.key} left unguarded")
            }
            if (result.getOrDefault(false)) guarded++
        }
    }

    /** Swaps a single [pref]'s observer map for an [OrderedWeakHashMap] while holding its lock. */
    private fun guardObserverMap(pref: PreferenceData<*>, observersField: Field, lockField: Field): Result<Boolean> {
        return runCatching {
            @Suppress("UNCHECKED_CAST")
            val observers = observersField.get(pref) as? WeakHashMap<Any?, Any?>
            // A map that is already an OrderedWeakHashMap is left as is, so repeated calls change
            // nothing.
            if (observers == null || observers is OrderedWeakHashMap) return@runCatching false
            val lock = lockField.get(pref) as? Mutex ?: return@runCatching false   // no lock → leave it alone.
            // tryLock never waits. If the lock is held, this pref is skipped and false is
            // returned.
            if (!lock.tryLock()) return@runCatching false
            // Re-read the map while holding the lock before swapping it.
            try {
                @Suppress("UNCHECKED_CAST")
                val backing = observersField.get(pref) as WeakHashMap<Any?, Any?>
                if (backing is OrderedWeakHashMap) return@runCatching false
                val replacement = OrderedWeakHashMap<Any?, Any?>()
                // Existing observers are copied across before the new map is published, so none
                // are lost.
                replacement.putAll(backing)
                observersField.set(pref, replacement)
            } finally {
                // This runs on every exit, including the early return inside try.
                lock.unlock()
            }
            true
        }
    }

    /**
     * Depth-first walk over instance fields that adds every PreferenceData found to sink. visited
     * is keyed by identity.
     */
    fun collectFromGraph(
        root: Any,
        sink: MutableSet<PreferenceData<*>>,
        visited: IdentityHashMap<Any, Unit>,
        depth: Int,
    ) {
        if (depth > 3) return
        // Already visited objects are skipped, so cycles and shared objects end the walk.
        if (visited.put(root, Unit) != null) return
        var cursor: Class<*>? = root.javaClass
        // Fields declared on xb.C_2 or Any are never read.
        while (cursor != null && cursor != xb.C_2::class.java && cursor != Any::class.java) {
            for (field in cursor.declaredFields) {
                if (Modifier.isStatic(field.modifiers)) continue
                if (field.type.isPrimitive) continue
                // Fields that cannot be made accessible or read, and null values, are skipped.
                val value = runCatching { field.isAccessible = true; field.get(root) }
                    .getOrNull() ?: continue
                if (value is PreferenceData<*>) {
                    sink += value
                    continue
                }
                // Never descend into another preference model; its prefs come from its registry.
                if (value is xb.C_2) continue

                // Skip arrays and platform / library classes; only app classes are walked.
                val className = value.javaClass.name
                if (value.javaClass.isArray) continue
                if (platformPrefixes.any { className.startsWith(it) }) continue
                collectFromGraph(value, sink, visited, depth + 1)
            }
            cursor = cursor.superclass
        }
    }

    /**
     * Searches from the runtime class upward. The first declaring class wins, so a subclass field
     * hides a superclass field of the same name.
     */
    fun findField(subject: PreferenceData<*>, name: String): Field? {
        var cursor: Class<*>? = subject.javaClass
        while (cursor != null && cursor != Any::class.java) {
            val key = cursor to name
            val cached = fieldCache
            if (cached.containsKey(key)) {
                // A cached null means this class lacks the field, so the search goes on to the
                // superclass.
                cached[key]?.let { return it }
            } else {
                val field = runCatching {
                    key.first.getDeclaredField(name).apply { isAccessible = true }
                }.getOrNull()
                fieldCache[key] = field
                field?.let { return it }
            }
            cursor = cursor.superclass
        }
        Logger.Default.warn("JetPrefObserverGuard: $name not reachable on ${subject.javaClass.name}, dispatch left unguarded")
        return null
    }
}
