/*
 * Pairs a SharedPreferences instance with a nullable, mutable set of key names.
 */
package storage.prefs

import android.content.SharedPreferences

class PrefsHolder(val prefs: SharedPreferences, val keys: MutableSet<String>?)
