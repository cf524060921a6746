package app.prefs

import app.navigation.AppPrefs
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

/**
 * The delegate that `florisPreferenceModel()` returns (`val prefs by florisPreferenceModel()`).
 * The decompiled code names it PrefsDelegate under several packages (app.prefs, prefs, app.core,
 * settings, wb, ...); they all mean this. Read it with `by` or `getValue(null, null)`.
 */
typealias PrefsDelegate = CachedPreferenceModel<AppPrefs>
