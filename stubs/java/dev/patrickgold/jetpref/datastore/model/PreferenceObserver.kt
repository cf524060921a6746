/* Stand-in for the jetpref datastore library, which the registry doesn't serve: see JetPref.kt. */
package dev.patrickgold.jetpref.datastore.model

fun interface PreferenceObserver<V> {
    fun onChanged(newValue: V)
}
