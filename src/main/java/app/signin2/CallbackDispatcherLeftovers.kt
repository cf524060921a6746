package app.signin2

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsFacade
import app.editor.compose.KeyboardLayoutListener
import app.editor.compose.UndoRedoHistory
import app.editor.compose.ViewListenerDisposable
import app.settings.SettingsDataStore
import app.subtype.LazyValueSupplier
import app.subtype.PresetLoader
import app.subtype.Subtype
import app.subtype.SubtypeManager
import app.support.LifecycleEventHandler
import app.sync2.AutoSyncMode
import app.sync2.CloudSyncManager
import app.sync2.ItemProgress
import app.sync2.RunningState
import app.voice.LanguagePickerState
import app.voice.LifecycleObserverDisposer
import app.voice.VoiceLanguage
import editor.EditorContent
import editor.SpacingAdjuster
import editor.TextRange

/**
 * Kinds 0, 2-15 of [CallbackDispatcher] as the first commit had them, moved here unchanged: R8 merged these lambdas of
 * other screens into one class; nothing in the tree builds a CallbackDispatcher of these kinds (its only constructions are
 * kind 1 in app/autocorrect/ui/LaunchAction.java, kind 14 in app/cloudsync/SyncActionLambda.kt — the old preset seeding
 * the keyboard part leaves out — and kind 16 in app/sync2/SettingsFetchCoroutine.kt), and what they read stands nowhere in
 * that form (SettingsDataStore, CloudSyncManager.syncSettings/currentStatus, SpacingAdjuster.adjust, UndoRedoHistory.record,
 * Subtype.isSameAs/defaultSubtype, EditorContent.primaryRange...). This file stays out of the build.
 */
class CallbackDispatcherLeftovers(val kind: Int, val receiver: Any?, val argument: Any?) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val idx = arg as Int

                // Opens the first "URL" annotation at the clicked offset
                val urlPath = (receiver as f1.h_2).b(idx, idx, "URL")
                // When no URL annotation covers the offset, nothing is opened.
                val f = urlPath.firstOrNull() as f1.f_2?
                if (f != null) {
                    val url = f.a as String
                    (argument as V0.f0_2).a(url)
                }
                return Unit
            }
            2 -> {
                val o = argument as LanguagePickerState
                val contextDispatcher = LifecycleEventHandler(o, 4)
                (receiver as LifecycleOwner).lifecycle.addObserver(contextDispatcher)
                // The observer added above is handed back together with its owner, so the caller
                // can detach it later.
                return LifecycleObserverDisposer(receiver, contextDispatcher)
            }
            3 -> {
                val item = arg as IndexedValue<*>

                val lang = item.value as VoiceLanguage
                // Languages with an empty code, or whose code is already in the set, yield null.
                if (lang.languageCode().length != 0) {
                    val activeLang = lang.languageCode()
                    if (!(receiver as LinkedHashSet<String>).contains(activeLang)) {
                        val suportedInSelectedLanguaged: Int
                        val translatableSelectedLanguage = lang.localizedNames()
                        val loweredEnglishSupportedLanguage = argument as String
                        suportedInSelectedLanguaged =
                            translatableSelectedLanguage.indexOf(loweredEnglishSupportedLanguage)
                        val supportedInEnglish = lang.englishNames().indexOf(loweredEnglishSupportedLanguage)

                        // The first Triple element is 0 for a match in the localized names and 1
                        // for a match in the English names; a localized match wins when both
                        // exist. For example, a query at localized position 2 of item 5 gives (0,
                        // 2, 5).
                        if (suportedInSelectedLanguaged >= 0) {
                            return Pair(Triple(0, suportedInSelectedLanguaged, item.index), lang)
                        } else if (supportedInEnglish >= 0) {
                            return Pair(Triple(1, supportedInEnglish, item.index), lang)
                        }
                    }
                }
                return null
            }
            4 -> {
                val mode = arg as AutoSyncMode
                val settings = (receiver as CloudSyncManager).syncSettings()

                settings.setAutoSyncMode(mode)
                val interval = mode.name.lowercase()
                AnalyticsFacade.logEvent(
                    "cloud_sync_auto_changed",
                    mapOf(Pair("interval", interval))
                )

                // Status is read after the mode is saved, so the state shows the new setting.
                val status = receiver.currentStatus()
                (argument as MutableState<Any?>).value = status
                return Unit
            }
            5 -> {
                val contents = arg as EditorContent
                val before = contents.beforeText()
                val text = contents.text()
                val after = contents.afterText()
                val subtype = ((argument as Lazy<*>).value as SubtypeManager).activeSubtype().value as Subtype
                val locale = subtype.locale().toJavaLocale()

                return SpacingAdjuster.adjust(
                    before,
                    receiver as String,
                    text,
                    after,
                    locale,
                )
            }
            6 -> {
                val scope = arg as S0.W_2
                val first = receiver as S0.X_2
                scope.d(first, 0, 0, 0.0f)
                scope.d(argument as S0.X_2, 0, first.b, 0.0f)
                return Unit
            }
            7 -> {
                (receiver as kc.d_2).a.removeCallbacks(argument as Runnable)
                return Unit
            }
            8 -> {
                val layoutListener = KeyboardLayoutListener(
                    receiver as View,
                    argument as MutableState<*>
                )

                receiver.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                return ViewListenerDisposable(receiver, layoutListener)
            }
            9 -> {
                val uhistory = receiver as UndoRedoHistory
                val stateHolder = argument as MutableState<k1.y_2>
                val state = arg as k1.y_2
                // A failing history update must not block the new value
                runCatching {
                    // The held value must be read before the assignment below, or the history
                    // would record the new state as its own predecessor.
                    val holdedState = stateHolder.value
                    uhistory.record(holdedState, state)
                }
                stateHolder.value = state
                return Unit
            }
            10 -> {
                (receiver as StringBuilder).append(arg as String)
                    .append(argument as String)
                return Unit
            }
            11 -> {
                val preferences = arg as q2.b_2
                val store = receiver as SettingsDataStore
                val value = argument as String
                preferences.d(SettingsDataStore.valueKey, value)
                store.applyValue(preferences, value)
                return null
            }
            12 -> {
                argument as sc.c_2
                (receiver as sc.d_2).f(null)
                return Unit
            }
            13 -> {
                val dim = arg as s1.l
                val prev = receiver as U0.y0_2
                // Only the first dimension is ever stored, so every later value is compared with
                // that first one. An equal value does nothing; any different one clears the state.
                val previous = prev.a as s1.l?

                if (previous == null) {
                    prev.a = dim
                } else if (previous != dim) {
                    (argument as MutableState<Any?>).value = null
                }

                return Unit
            }
            14 -> {
                val affinities = arg as List<*>

                // Presets load only for a non-empty list when exactly one subtype exists and it
                // matches the default subtype.
                if (!affinities.isEmpty()) {
                    val subs = (receiver as LazyValueSupplier).invoke() as List<Subtype?>?

                    if (subs !== null && subs.size == 1) {
                        val sub = (subs as List<Subtype>)[0]
                        if (sub.isSameAs(Subtype.defaultSubtype())) {
                            (argument as PresetLoader).invoke(affinities)
                        }
                    }
                }

                return Unit
            }
            15 -> {
                val send = arg as EditorContent
                var checker = false

                // True only when both ranges are unchanged and the text has reached min(1024,
                // limit). With a limit of 500, 500 chars are needed; with a limit of 4000, 1024
                // are needed.
                if (send.primaryRange() == receiver as TextRange?) {
                    if (send.secondaryRange() == argument as TextRange?) {
                        val boundVal = send.text().length
                        val max = send.primaryRange().limit()
                        checker = boundVal >= if (1024 <= max) 1024 else max
                    }
                }
                return checker
            }
            else -> error("not a moved kind")
        }
    }
}
