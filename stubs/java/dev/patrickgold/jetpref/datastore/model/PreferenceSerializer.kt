/* Stand-in for the jetpref datastore library, which the registry doesn't serve: see JetPref.kt. */
package dev.patrickgold.jetpref.datastore.model

/** Turns a custom preference value into the text stored in the model's file and back (null: unreadable). */
interface PreferenceSerializer<V> {
    fun serialize(value: V): String?

    fun deserialize(value: String): V?
}
