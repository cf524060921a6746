package com.syrono.ai.keyboard.app

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.JetPref

/** Delegate to get [AppPrefs] instance. */
fun florisPreferenceModel(): CachedPreferenceModel<AppPrefs> = JetPref.getOrCreateModel(AppPrefs::class, ::AppPrefs)
