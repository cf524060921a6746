/*
 * Acts on the running keyboard service. Each call re-reads the service from
 * ImeLanguageRules.getServiceReference() and does nothing, or returns null or false, when no
 * service is present. The helpers hide or show the keyboard, expose the current editor and
 * connection, open app screens through intents, and switch input methods. On API 28 and above they
 * use the service's own methods, and on older releases they fall back to InputMethodManager calls
 * keyed by the window token. Every switch first runs saveReadingBeforeLeaving.
 */
package app.backup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.analytics2.AnalyticsFacade
import app.input.InputFeedbackController
import app.keyboard.switcher.KeyboardSwitcher
import app.navigation.AuthRoutes
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.MainActivity
import timber.log.Timber

/**
 * Helpers that act on the currently running keyboard service.
 */
object ImeUtils {
    /**
     * Null when there is no service or no active connection.
     */
    fun getInputConnection(): InputConnection? =
        ImeLanguageRules.getServiceReference().get()?.currentInputConnection

    fun hideKeyboard() {
        ImeLanguageRules.getServiceReference().get()?.let { service ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                service.requestHideSelf(0)
            } else {
                // Legacy path for pre-28 devices: use deprecated InputMethodManager API.
                val token = service.window?.window?.attributes?.token
                if (token != null) {
                    service.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromInputMethod(
                        token,
                        0
                    )
                }
            }
            ImeLanguageRules.getServiceReference().get()?.requestHideSelf(0)
        }
    }

    fun getKeyboardView(): InputFeedbackController? =
        ImeLanguageRules.getServiceReference().get()?.keyboardManager?.inputFeedbackController

    /**
     * Returns editor info only while an input session is started, otherwise null.
     */
    fun getCurrentEditorInfo(): EditorInfo? {
        val service = ImeLanguageRules.getServiceReference().get() ?: return null
        return if (service.currentInputStarted) service.currentInputEditorInfo else null
    }

    fun showKeyboard() {
        ImeLanguageRules.getServiceReference().get()?.let { service ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                service.requestShowSelf(0)
            } else {
                // Legacy path for pre-28 devices: use deprecated show API.
                val token = service.window?.window?.attributes?.token
                if (token != null) {
                    service.getSystemService(InputMethodManager::class.java)?.showSoftInputFromInputMethod(
                        token,
                        0
                    )
                }
            }
        }
    }

    fun showDeviceLimitScreen() {
        openMainActivity("deviceLimit")
    }

    /**
     * True only when KeyboardSwitcher.show completes without throwing. A missing service or any
     * thrown error gives false, and the error is logged under the "KeyboardSwitcher" tag.
     */
    fun showKeyboardSwitcher(): Boolean {
        val ime = ImeLanguageRules.getServiceReference().get() ?: return false
        return runCatching { KeyboardSwitcher.show(ime); true }
            .onFailure { throwable ->
                Log.w(
                    "KeyboardSwitcher",
                    "Showing the switcher failed",
                    throwable
                )
            }
            .getOrDefault(false)
    }

    fun openLoginFromKeyboard() {
        openMainActivity(AuthRoutes.loginRoute("LOGIN_SOURCE_KEYBOARD"))
    }

    fun openPlanSelection() {
        openMainActivity("selectPlan")
    }

    /**
     * The host package is read before the keyboard hides and may be null, in which case a null
     * extra is stored.
     */
    fun openMainActivity(destination: String) {
        val service = ImeLanguageRules.getServiceReference().get() ?: return
        val hostPackage = getCurrentEditorInfo()?.packageName
        service.requestHideSelf(0)

        val intent = Intent(service, MainActivity::class.java).apply {
            putExtra("destination", destination)
            putExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", true)
            putExtra("com.syrono.ai.keyboard.extra.KEYBOARD_HOST_PACKAGE", hostPackage)
            // Needed because the activity is started from a service context rather than from an
            // activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        try {
            service.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e.toString())
            Toast.makeText(
                service,
                service.resources.getString(R.string.general__no_app_found_for_action),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun switchToPreviousInputMethod() {
        ImeLanguageRules.getServiceReference().get()?.let { service ->
            saveReadingBeforeLeaving(service)
            val imm = service.getSystemService(InputMethodManager::class.java)
            // If either path throws, the system input method picker is shown as a fallback. Below
            // API 28 with no window, nothing happens.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    service.switchToPreviousInputMethod()
                } else {
                    service.window.window?.let { window ->
                        imm?.switchToLastInputMethod(window.attributes.token)
                    }
                }
            } catch (_: Exception) {
                Timber.e("Unable to switch to the previous IME")
                imm?.showInputMethodPicker()
            }
        }
    }

    fun switchToNextInputMethod() {
        ImeLanguageRules.getServiceReference().get()?.let { service ->
            saveReadingBeforeLeaving(service)
            val imm = service.getSystemService(InputMethodManager::class.java)
            // Same fallback as above. The API 28+ path delegates to ImeSwitcher.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImeSwitcher.switchToNextIme(service)
                } else {
                    service.window.window?.let { window ->
                        imm?.switchToNextInputMethod(window.attributes.token, false)
                    }
                }
            } catch (_: Exception) {
                Timber.e("Unable to switch to the next IME")
                imm?.showInputMethodPicker()
            }
        }
    }

    fun switchToVoiceInputMethod(): Boolean {
        val ime = ImeLanguageRules.getServiceReference().get() ?: return false
        val imm = ime.getSystemService(InputMethodManager::class.java) ?: return false
        var foundVoiceIme = false
        // Scans each enabled input method and each of its subtypes for mode "voice".
        for (enabledInputMethodInfo in imm.enabledInputMethodList) {
            for (i in 0 until enabledInputMethodInfo.subtypeCount) {
                if (enabledInputMethodInfo.getSubtypeAt(i).mode == "voice") {
                    saveReadingBeforeLeaving(ime)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // The first match switches along with its subtype.
                        ime.switchInputMethod(enabledInputMethodInfo.id, enabledInputMethodInfo.getSubtypeAt(i))
                        Timber.d("<<<<Voice ATLEAST_API28_P")
                        return true
                    }
                    val window = ime.window.window
                    if (window != null) {
                        // The pre-28 path switches by id only, without the subtype.
                        imm.setInputMethod(window.attributes.token, enabledInputMethodInfo.id)
                        return true
                    }
                    // With no window on an older release the scan continues.
                    // saveReadingBeforeLeaving can then run once per matching subtype.
                    foundVoiceIme = true
                }
            }
        }
        // Reached when nothing switched. For example, one voice subtype on API 26 with no window
        // sends is_window_null "true" and found_voice_ime "true".
        val params = mapOf(
            "is_window_null" to "${ime.window.window == null}",
            "found_voice_ime" to "$foundVoiceIme"
        )
        AnalyticsFacade.trackEvent("error_voice_ime_not_found", params)
        return false
    }

    /**
     * Any error from picking the spelling correction is logged as a warning and swallowed, so the
     * caller's switch still proceeds.
     */
    fun saveReadingBeforeLeaving(service: FlorisImeService) {
        runCatching {
            val keyboardManager = service.keyboardManager
            keyboardManager.pickSpellingCorrection(keyboardManager.subtypeManager.activeSubtypeFlow.value)
        }.getOrElse { error ->
            Timber.w("Writing the reading before leaving failed: ${error.message}")
        }
    }
}
