/*
 * Reports whether the app's keyboard is enabled or selected as the system input method, opens the
 * input method settings or picker, and exposes both checks to Compose as state. From API 34 the
 * checks match package names from InputMethodManager. Below that, they parse flattened component
 * ids from secure settings and match this app's package and service class. rememberSyroNoState
 * keeps either result in a remembered MutableState that a lifecycle observer re-evaluates.
 */
package app.country

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.core.content.ContextCompat
import kotlinx.coroutines.awaitCancellation
import timber.log.Timber

object KeyboardStatus {

    /**
     * Whether the app's input method is enabled in the system. API 34+ asks the input method
     * manager, older versions read the secure setting `enabled_input_methods`.
     */
    fun isSyroNoEnabled(context: Context): Boolean {
        // Only the package name is compared here, with no check of the service class.
        if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java) ?: return false
            val ime = imm.enabledInputMethodList
            if (!ime.isNullOrEmpty()) {
                return ime.any { it.packageName == "com.syrono.ai.keyboard" }
            }
            return false
        } else {
            // The setting holds colon-separated flattened component ids; a missing setting means
            // nothing is enabled and yields false.
            val value = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_INPUT_METHODS)
            if (value != null) {
                Timber.d(value)
                // Entries that unflattenFromString cannot parse become null and never match below.
                val imeIds =
                    value.split(':').map { ComponentName.unflattenFromString(it) }
                if (imeIds.isEmpty()) {
                    return false
                } else {
                    for (imeId in imeIds) {
                        // Both this app's package name and the exact service class must match, so
                        // another service of the same package is ignored.
                        if (imeId?.packageName == context.packageName && imeId?.className == "com.syrono.ai.keyboard.FlorisImeService") {
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * Whether the app's input method is the currently selected one. API 34+ asks the input method
     * manager, older versions read the secure setting `default_input_method`.
     */
    fun isSyroNoSelected(context: Context): Boolean {
        if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java) ?: return false
            // A null current input method gives a null package name, which compares unequal and
            // returns false.
            val packageName = imm.currentInputMethodInfo?.packageName
            return packageName == "com.syrono.ai.keyboard"
        }
        val value =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD) ?: return false
        Timber.d(value)
        // The default input method is a single flattened id; an unparseable value gives null and
        // so false.
        val imeId = ComponentName.unflattenFromString(value)
        return imeId?.packageName == context.packageName
                && imeId?.className == "com.syrono.ai.keyboard.FlorisImeService"
    }

    fun openImeSettings(context: Context) {
        val intent = Intent().apply {
            action = Settings.ACTION_INPUT_METHOD_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            // The extra bundle names this app's service in flattened component form, package slash
            // class.
            putExtra(
                ":settings:show_fragment_args",
                Bundle().apply {
                    putString(
                        ":settings:fragment_args_key",
                        "${context.packageName}/com.syrono.ai.keyboard.FlorisImeService"
                    )
                }
            )
        }
        context.startActivity(intent)
    }

    fun showImePicker(context: Context) {
        ContextCompat.getSystemService(context, InputMethodManager::class.java)?.showInputMethodPicker()
    }

    /**
     * Remembers a state holding the result of [check], seeded with it only if
     * [seedWhenStartBlocked] is set, and refreshed on lifecycle events of the current lifecycle
     * owner while the effect for [lifecycle] and [enabled] is active.
     */
    @Composable
    fun rememberSyroNoState(
        enabled: Boolean,
        check: (Context) -> Boolean,
        seedWhenStartBlocked: Boolean = false,
    ): MutableState<Boolean> {
        val context = LocalContext.current
        val state = remember {
            // Without the seed the state starts false and becomes accurate only after the first
            // lifecycle event handled below.
            mutableStateOf(if (seedWhenStartBlocked) check(context) else false)
        }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // A change of lifecycle or enabled cancels this effect, removing the old observer in
        // finally before a new one is added.
        LaunchedEffect(lifecycle, enabled) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // Resume always re-runs the check; start does so only when enabled is true.
                    Lifecycle.Event.ON_RESUME -> state.value = check(context)
                    Lifecycle.Event.ON_START -> if (enabled) state.value = check(context)
                    else -> {}
                }
            }
            // Adding an observer to an already started or resumed lifecycle replays the catch-up
            // events, so the check runs at once.
            lifecycle.addObserver(observer)
            try {
                // Keeps the observer registered until the effect is cancelled.
                awaitCancellation()
            } finally {
                lifecycle.removeObserver(observer)
            }
        }
        return state
    }

    /**
     * Both wrappers default enabled to false, so start events are ignored and only resume
     * refreshes the state.
     */
    @Composable
    fun syroNoEnabledState(enabled: Boolean = false): MutableState<Boolean> =
        rememberSyroNoState(enabled, ::isSyroNoEnabled)

    @Composable
    fun syroNoSelectedState(enabled: Boolean = false): MutableState<Boolean> =
        rememberSyroNoState(enabled, ::isSyroNoSelected)
}
