package com.syrono.ai.keyboard.app.dictionary

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.edit
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.setup.enableKeyboard
import com.syrono.ai.keyboard.app.setup.selectKeyboard

/**
 * Context-bound actions; [actionId] selects which one runs.
 */
class ContextAction(
    private val context: Context,
    private val actionId: Int,
) : () -> Any? {

    /**
     * Ids 0, 2 and 3 return a built object. The other ids run a side effect and return Unit. Any id
     * not listed, including negative ones, falls through to selectKeyboard. Id 1 (a NavHostController
     * from navigation-compose's internal createNavController; nothing builds it) stands in
     * DictionaryBackupCardLambda0Leftovers.kt, out of the build.
     */
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> DriveBackupManager(context)
            // Ids 2 and 3 both return the same database accessor.
            2, 3 -> UserDictionaryDatabase.Companion.getDatabase(context)
            4 -> {
                val intent = Intent(Settings.ACTION_SOUND_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                }
                context.startActivity(intent)
                Unit
            }
            5 -> {
                context.showImePicker()
                Unit
            }
            6 -> {
                // The event is tracked before startActivity, so a click is counted even if the
                // store page never opens.
                Analytics.track("clicked_playstore_rating_on_profile", null)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.syrono.ai.keyboard"))
                // NEW_TASK is needed when context is not an Activity. NO_HISTORY keeps the store
                // page off the back stack.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, e.localizedMessage, Toast.LENGTH_LONG).show()
                }
                Unit
            }
            // Ids 7 and 8 show the same toast.
            7, 8 -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.we_have_sent_you_an_email_with_alternate_payment_options),
                    Toast.LENGTH_LONG
                ).show()
                Unit
            }
            9 -> {
                enableKeyboard(context)
                Unit
            }
            else -> {
                selectKeyboard(context)
                Unit
            }
        }
    }
}

// ============================================================================
// ACTION 5: Notes Editor Topbar IME Picker - Auto-open IME picker from notes
// Triggered from: Notes Editor Topbar
// ============================================================================

fun Context.showImePicker() {
    // Track analytics
    Analytics.track("clicked_enable_keyboard", mapOf("source" to "notes_editor_topbar"))

    // Set preference to show IME picker after we return
    val prefs = getSharedPreferences("syrono_note_prefs", Context.MODE_PRIVATE)
    // The flag is written before Settings opens, so it is already set when the user comes back.
    // edit{} applies asynchronously by default.
    prefs.edit { putBoolean("show_ime_picker_from_notes", true) }

    // Open Android Input Method Settings, pointing at this keyboard
    val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        // Settings reads this key to highlight one entry. The value is in "<package>/<service
        // class>" form, naming this keyboard's service.
        val bundle = Bundle().apply {
            putString(
                ":settings:fragment_args_key",
                "$packageName/com.syrono.ai.keyboard.FlorisImeService"
            )
        }
        putExtra(":settings:show_fragment_args", bundle)
    }
    startActivity(intent)
}
