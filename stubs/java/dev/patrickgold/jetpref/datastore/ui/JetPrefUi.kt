/* Stand-in for the jetpref datastore-ui library, which the registry doesn't serve: the called classes are
 * those of the library's copy in preference/dialog (PrefState = PreferenceUiScope, ListPreferenceBuilder =
 * ListPreferenceEntriesScopeImpl, PrefsScaffold.PrefsSection/PrefsItem = PreferenceGroup/PreferenceLayout). */
package dev.patrickgold.jetpref.datastore.ui

typealias ListPreferenceEntry<T> = preference.dialog.ListPreferenceEntry<T>

typealias ListPreferenceEntriesScopeImpl = preference.dialog.ListPreferenceBuilder

/** The receiver of a preference screen's content (the copy's PrefState). */
typealias PreferenceUiScope<T> = preference.dialog.PrefState<T>
