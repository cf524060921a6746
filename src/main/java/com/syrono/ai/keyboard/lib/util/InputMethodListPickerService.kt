/*
 * Runs on the IntentService worker thread, scanning enabled input methods until one from this
 * app's package appears, then opens MainActivity.
 */
package com.syrono.ai.keyboard.lib.util

import android.app.IntentService
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.syrono.ai.keyboard.app.MainActivity

class InputMethodListPickerService : IntentService("InputMethodListPicker") {
    override fun onHandleIntent(intent: Intent?) {
        // Read once, then compared against the package name of each enabled input method.
        val packageName = packageName
        var found = false
        // Poll until this keyboard shows up among the enabled input methods
        while (!found) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            for (ime in imm.enabledInputMethodList) {
                if (ime.packageName == packageName) {
                    found = true
                }
            }
        }
        val myIntent = Intent(this, MainActivity::class.java)
        // A service context has no activity task of its own, so starting an activity from it needs
        // the new-task flag.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(myIntent)
    }
}
