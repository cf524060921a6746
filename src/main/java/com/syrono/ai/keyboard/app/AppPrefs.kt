package com.syrono.ai.keyboard.app

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.JetPref

/** The app's preference model (app/navigation/AppPrefs.java), as the callers here name it. */
typealias AppPrefs = app.navigation.AppPrefs

/** Delegate to get [AppPrefs] instance. */
fun florisPreferenceModel(): CachedPreferenceModel<AppPrefs> = JetPref.getOrCreateModel(AppPrefs::class, ::AppPrefs)
