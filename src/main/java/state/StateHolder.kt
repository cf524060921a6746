/*
 * Keeps values restored from an earlier save and providers registered per key. consume hands out
 * restored values one at a time per key, register appends a provider under a non-blank key, and
 * save merges the remaining restored lists with the current provider values, checking each
 * non-null value with validator.
 */
package state

import H7.FontSpec
import androidx.collection.MutableScatterMap
import com.google.firebase.auth.RegisteredValueEntry

class StateHolder(
    restored: Map<String, List<Any?>>?,
    val validator: (Any?) -> Boolean,
) : RestorableSource {
    // Value providers registered per key, created on the first registration.
    var values: MutableScatterMap<String, MutableList<() -> Any?>>? = null
    // Values restored from a previous save, per key.
    val restored: MutableScatterMap<String, List<Any?>>? =
        if (restored == null || restored.isEmpty()) {
            // An absent or empty input leaves restored null, so consume returns null for every
            // key.
            null
        } else {
            val map = MutableScatterMap<String, List<Any?>>(restored.size)
            for ((key, value) in restored) {
                map[key] = value
            }
            map
        }

    override fun canBeSaved(value: Any?): Boolean = validator(value)

    override fun save(): Map<String, Any?> {
        val restored = restored
        val providers = values
        if (restored == null && providers == null) {
            return emptyMap()
        }
        val result = HashMap<String, Any?>((restored?.size ?: 0) + (providers?.size ?: 0))
        restored?.forEach { key, list ->
            result[key] = list
        }
        providers?.forEach { key, list1 ->
            if (list1.size == 1) {
                val valueProvider = list1[0]
                val value = valueProvider()
                if (value != null) {
                    checkValue(value)
                    result[key] = listOf(value)
                }
            } else {
                // With several providers every value keeps its slot, null included, so positions
                // follow registration order.
                val values = ArrayList<Any?>(list1.size)
                for (index in 0 until list1.size) {
                    val valueProvider = list1[index]
                    val value = valueProvider()
                    if (value != null) {
                        checkValue(value)
                    }
                    values.add(value)
                }
                result[key] = values
            }
        }
        return result
    }

    override fun consume(key: String): Any? {
        val list = restored?.remove(key)
        // The key is removed first and only the tail is put back: restored [a, b, c] returns a and
        // leaves [b, c].
        return if (list.isNullOrEmpty()) {
            null
        } else {
            if (list.size > 1 && restored != null) {
                restored[key] = list.subList(1, list.size)
            }
            list[0]
        }
    }

    override fun register(valueProvider: Function0<Any?>, key: String): RegistryEntry {
        require(key.isNotBlank()) { "Registered key is empty or blank" }
        val holder: MutableScatterMap<String, MutableList<() -> Any?>> = values ?: run {
            val m = MutableScatterMap<String, MutableList<() -> Any?>>()
            values = m
            m // newly created map from keys to providers
        }
        var list: MutableList<() -> Any?>? = holder[key]
        if (list == null) {
            list = ArrayList() // newly created list for holding providers
            holder[key] = list
        }
        // Several providers may share a key; each is appended, not replaced.
        list.add(valueProvider)
        return RegisteredValueEntry(holder, key, valueProvider)
    }

    private fun checkValue(value: Any) {
        // Throws IllegalStateException with the message from cannotBeSavedMessage when validator
        // rejects the value.
        check(canBeSaved(value)) { FontSpec.cannotBeSavedMessage(value) }
    }
}
