/*
 * Packs many small UI callbacks into one Function0: caseIndex selects the action that invoke runs,
 * and arg1 and arg2 carry its inputs untyped. Each case casts both arguments to the types it
 * expects, so an index paired with the wrong arguments fails with ClassCastException only when
 * invoke runs. Most cases return Unit, but some return a Result, a MatchResult?, a Boolean, a
 * pager offset or a nullable String, and the caller must cast that return the same way.
 */
package app.quickactions

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.Density
import androidx.media3.exoplayer.ExoPlayer
import app.analytics.Analytics
import app.analytics2.AnalyticsFacade
import editor.EditorSession
import app.editor.HostContext
import app.editor.compose.EditorFieldState
import app.editor.compose.EditorFocusCoordinator
import app.signin2.ToolbarState
import app.currency.KeyInputController
import app.input.Flag
import overlay.InputMode
import app.keyboard.PreferenceStore
import app.language.Appearance
import app.language.LanguageOption
import app.pager.PagerController
import app.clipboard2.ScreenUtils
import app.settings.Editor
import app.settings.Intelligence
import app.subscription.HideModalSheetCopy
import app.support.LifecycleObserverRegistrar
import app.support.LifecycleObserverRemover
import app.autofill.ContextPrefixer
import app.toolbar.ToolbarHost
import app.tryout.PagerOffsets
import app.tutorial.ScrollToPageCoroutine
import app.tryout.currentPageOf
import app.tips.TryOutState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeferredActionLambda(
    private val caseIndex: Int,
    private val arg1: Any?,
    private val arg2: Any?,
) : Function0<Any?> {
    constructor(remover: LifecycleObserverRemover, application: Application, callbacks: LifecycleObserverRegistrar) : this(12, application, callbacks)
    /**
     * Maps to case 10 with the arguments swapped: the intent is stored as arg1 and the context as
     * arg2, which is the order case 10 casts them in.
     */
    constructor(context: Context, intent: Intent) : this(10, intent, context)
    override fun invoke(): Any? {
        val unit = Unit
        when (caseIndex) {
        0 -> {
            // The flag is cleared before the action runs, and prepare always precedes execute on
            // the same context.
            PreferenceStore.clearFlag()
            val action = arg1 as QuickAction
            val context = arg2 as Context
            action.prepare(context)
            action.execute(context)
            return unit
        }
        // Stores the arg1 list size as the smartbar action count; SmartBar shows every action past
        // that count in its overflow grid.
        1 -> {
            (arg2 as Lazy<KeyInputController>).value.setSmartbarActionCount((arg1 as List<*>).size)
            return unit
        }
        2 -> {
            val pending = arg2 as MutableState<Boolean>
            // One-shot: the flag is reset before the call, so repeated invokes do nothing until
            // something sets it true again.
            if (pending.value) {
                pending.value = false
                A0.i_2.a(arg1 as A0.i_2)
            }
            return unit
        }
        3 -> {
            AnalyticsFacade.logEvent("clicked_download_all_notes", mapOf(Pair("count", (arg2 as MutableState<List<*>>).value.size)))
            // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale; the logged
            // count is the arg2 list size at click time.
            val fileName = "Notely-drafts-" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis())) + ".txt"
            (arg1 as ActivityResultLauncher<String>).launch(fileName, null)
            return unit
        }
        4 -> {
            (arg1 as (Editor) -> Any?).invoke(arg2 as Editor)
            return unit
        }
        5 -> {
            (arg1 as (Intelligence) -> Any?).invoke(arg2 as Intelligence)
            return unit
        }
        6 -> {
            (arg1 as MutableState<Any?>).value = null
            AnalyticsFacade.logEvent("clicked_close_disable_auto_correct_banner_shown", arg2 as Map<String, *>)
            return unit
        }
        7 -> {
            (arg1 as (Analytics) -> Any?).invoke(arg2 as Analytics)
            return unit
        }
        8 -> {
            val uriHandler = arg1 as UriHandler
            val uri = arg2 as String
            // Any exception from openUri is caught and dropped, so a link that cannot be opened
            // does nothing.
            runCatching {
                uriHandler.openUri(uri)
            }
            return unit
        }
        9 -> {
            AnalyticsFacade.logEvent("contact_support_inline_clicked", mapOf(Pair("reason", (arg1 as ToolbarState).reasonName())))
            (arg2 as MutableState<Boolean>).value = true
            return unit
        }
        10 -> {
            val context = arg2 as Context
            val intent = arg1 as Intent
            AnalyticsFacade.logEvent("verify_open_mail_tapped", null)
            // Any exception from startActivity is handed, with a message, to Kc.e_2.a.p instead of
            // reaching the caller.
            runCatching {
                context.startActivity(intent)
            }.exceptionOrNull()?.let { error ->
                Kc.e_2.a.p(error, "No mail app to open")
            }
            return unit
        }
        11 -> {
            (arg1 as CoroutineScope).launch(block = HideModalSheetCopy(arg2 as X.G1_2, null))
            return unit
        }
        12 -> {
            // Returns the Result itself, a success wrapping Unit or the caught failure, so the
            // caller can see whether unregistering threw.
            return runCatching {
                (arg1 as Application).unregisterActivityLifecycleCallbacks(arg2 as LifecycleObserverRegistrar)
            }
        }
        13 -> {
            return (arg1 as Regex).find(arg2 as CharSequence, 0)
        }
        14 -> {
            val pending = arg1 as MutableState<Boolean>
            // Same one-shot pattern as case 2: each true-to-false transition raises the counter by
            // exactly one, e.g. from 3 to 4.
            if (pending.value) {
                pending.value = false
                val counter = arg2 as MutableIntState
                counter.intValue = counter.intValue + 1
            }
            return unit
        }
        15 -> {
            val host = arg2 as ToolbarHost
            // The selection is reset unless arg1 equals the current index: expected 2 with
            // selected 2 keeps it, expected 2 with selected 3 resets it, and a null arg1 always
            // resets.
            val selected = host.selectedIndex()
            val expected = arg1 as Int?
            if (expected == null || expected != selected) {
                host.resetSelection()
            }
            return unit
        }
        16 -> {
            (arg1 as () -> Unit).invoke()
            (arg2 as KeyInputController).inputModeController().switchTo(InputMode.TEXT)
            return unit
        }
        17 -> {
            ToolbarHost.Companion
            val file = arg1 as File
            // Short-circuits, so renameTo is never tried for a missing source; the result is true
            // only when the source existed and the rename succeeded.
            return file.exists() && file.renameTo(arg2 as File)
        }
        18 -> {
            (arg1 as (LanguageOption) -> Any?).invoke(arg2 as LanguageOption)
            return unit
        }
        19 -> {
            (arg1 as (Appearance) -> Any?).invoke(arg2 as Appearance)
            return unit
        }
        20 -> {
            return PagerOffsets.offsetFor(arg1 as Density, arg2 as MutableIntState)
        }
        21 -> {
            // True when the current page is the list's last index; for an empty list that index is
            // -1.
            return currentPageOf(arg2 as State<*>) == (arg1 as List<*>).size - 1
        }
        22 -> {
            val pager = arg1 as PagerController
            val previousPage = pager.currentPage() - 1
            // On page 0 the target is -1 and nothing is launched; otherwise the scroll runs in the
            // arg2 scope and is not awaited.
            if (previousPage >= 0) {
                (arg2 as CoroutineScope).launch(block = ScrollToPageCoroutine(pager, previousPage, null))
            }
            return unit
        }
        23 -> {
            (arg1 as L3.o_2).f()
            ((arg2 as ExoPlayer) as B.L0_2).x()
            return unit
        }
        24 -> {
            val restart = (arg2 as MutableState<Boolean>).value
            val player = arg1 as ExoPlayer
            if (restart) {
                (player as B.L0_2).A(5, 0L)
            }
            (player as B.L0_2).y()
            return unit
        }
        25 -> {
            EditorFocusCoordinator.restoreFocus(arg1 as EditorFieldState, arg2 as EditorFocusCoordinator)
            return unit
        }
        26 -> {
            (arg1 as (TryOutState) -> Any?).invoke(arg2 as TryOutState)
            return unit
        }
        27 -> {
            // Once the arg2 flag is set, this case changes nothing.
            if (!(arg2 as Flag).isSet()) {
                ScreenUtils.setShown(arg1 as MutableState<Boolean>, true)
            }
            return unit
        }
        28 -> {
            return (arg1 as (Context) -> Boolean).invoke(arg2 as Context)
        }
        else -> {
            // Every index outside 0 to 28, including negatives, lands here; a null host gives
            // null, otherwise its three parts are cast to String and passed to
            // ContextPrefixer.build.
            val hostContext = arg2 as HostContext
            val activeHost = (arg1 as EditorSession).getActiveHost(hostContext)
            return if (activeHost != null) {
                ContextPrefixer.build(activeHost.first as String, activeHost.second as String, activeHost.third as String)
            } else {
                null
            }
        }
        }
    }
}
