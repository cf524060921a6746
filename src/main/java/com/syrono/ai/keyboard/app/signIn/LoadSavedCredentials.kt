/*
 * Fills the sign-in form's e-mail, password and name states from the values stored in the e-mail
 * verification preferences.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.app.AppPrefs

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

fun loadSavedCredentials(
    prefsModel: CachedPreferenceModel<AppPrefs>,
    email: MutableState<String>,
    password: MutableState<String>,
    name: MutableState<String>
) {
    // This is a delegated read of the cached preference model, and each field is then read with
    // get().
    val prefs by prefsModel
    email.value = prefs.emailVerification.email.get()
    password.value = prefs.emailVerification.password.get()
    name.value = prefs.emailVerification.name.get()
}
