/*
 * Holds several unrelated UI callbacks as one no-argument function object: the integer kind picks
 * a branch in invoke, and that branch casts the three stored slots (target, state, extra) to the
 * types it needs. The three constructors take their arguments in different orders but each stores
 * the same four fields, so a caller picks whichever order matches its arguments. Each call to
 * invoke reads the fields again and makes no further state of its own. The branches cover sync
 * banner clicks, a guarded connect launch, settings-version selection, player and accessibility
 * steps, clipboard toggles behind an ActionGate, and editor text checks.
 */
package app.cloudsync

import B.L0_2
import L3.o_2
import M2.E_2
import app.lanvilia.AccessibilityDispatcher
import app.lanvilia.AccessibilityHelper
import app.analytics2.AnalyticsFacade
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputConnection
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.signin2.CallbackDispatcher
import app.sync2.CloudSyncManager
import app.sync2.SyncStatus
import com.syrono.ai.keyboard.FlorisImeService
import editor.EditorContent
import editor.EditorSession
import editor.ElapsedTimer
import editor.KeyboardTextEditor
import editor.TextRange
import gate.ActionGate
import keyboard.ShiftState
import app.pointers.LanguageTagCompanion
import timber.log.Timber
import app.subtype.LazyValueSupplier
import app.subtype.PresetLoader
import app.clipboard2.ScreenUtils
import app.sync.model.SettingsVersion

/**
 * Kind and slot types must agree: a slot whose runtime type differs from what its branch casts to
 * throws ClassCastException when invoke runs.
 */
class SyncActionLambda : Function0<Any?> {
    val kind: Int
    val target: Any?
    val state: Any?
    val extra: Any?

    // region Constructors
    constructor(kind: Int, state: MutableState<*>, target: Any?, extra: Any?) {
        this.kind = kind
        this.target = target
        this.state = state
        this.extra = extra
    }

    /**
     * Types extra as ActionGate, the type kinds 5 and 6 cast extra to.
     */
    constructor(state: MutableState<*>, target: Any?, extra: ActionGate, kind: Int) {
        this.kind = kind
        this.state = state
        this.target = target
        this.extra = extra
    }

    /**
     * The state slot is untyped here, so it can hold values that are not MutableState, such as
     * those kinds 3, 7, 8, 9 and the fallback cast state to.
     */
    constructor(target: Any?, extra: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = extra
        this.state = state
    }

    // endregion

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kind 0 reads the sync status only to report whether it is synced, then passes
                // the route string to o_2.d.
                val state = state as MutableState<SyncStatus>
                val target = target as SyncBannerSource
                val extra = extra as o_2
                val sync = state.value
                AnalyticsFacade.trackEvent("cloud_sync_banner_clicked", mapOf("source" to target.analyticsName, "synced" to sync.isSynced.toString()))
                o_2.d(extra, "settings/sync")
                return Unit
            }

            1 -> {
                val target = target as ActivityResultLauncher<Intent>
                val extra = extra as CloudSyncManager
                val state = state as MutableState<Boolean>
                // The flag guards against repeat launches: the first click sets it and launches
                // the connect intent, and while it stays true later clicks do nothing.
                if (!state.value) {
                    state.value = true
                    AnalyticsFacade.trackEvent("cloud_sync_connect_clicked", emptyMap())
                    target.launch(extra.getDictionaryService().connectIntent(), null)
                }
                return Unit
            }

            2 -> {
                val target = target as (SettingsVersion?) -> Unit
                val extra = extra as List<SettingsVersion>
                val state = state as MutableState<Int?>
                // A null index or one past the list gives the callback null; for example, index 5
                // on a three-item list yields getOrNull(5) == null.
                target(state.value?.let { extra.getOrNull(it) })
                return Unit
            }

            3 -> {
                val state = state as ExoPlayer
                val target = target as Context
                val extra = extra as () -> Unit
                // The callback runs only when the accessibility service is off, but x() on the
                // player runs in both cases.
                if (!AccessibilityHelper.isAccessibilityServiceEnabled2(target)) {
                    extra()
                }
                (state as L0_2).x()
                return Unit
            }

            4 -> {
                val state = state as MutableState<Boolean>
                val target = target as ExoPlayer
                val extra = extra as MutableState<Boolean>
                // Both flags are written before g0 and y are called on the player, in that order.
                state.value = false
                extra.value = true
                val player = target as E_2
                player.g0()
                player.y()
                return Unit
            }

            5 -> {
                val state = state as MutableState<Boolean>
                val target = target as wb.a_2
                val extra = extra as ActionGate
                // While the gate is blocked the toggle is ignored; otherwise the logged value
                // comes from ScreenUtils.isEnabled and the value handed on is the negated
                // state.value.
                if (!extra.isBlocked()) {
                    val enabled = !ScreenUtils.isEnabled(state)
                    AnalyticsFacade.trackEvent("clipboard_enabled", mapOf("is_enable" to enabled))
                    uc.c_2.i(ScreenUtils.prefs(target).clipboard.enabled, !state.value)
                }
                return Unit
            }

            6 -> {
                val state = state as MutableState<Boolean>
                val target = target as MutableState<Boolean>
                val extra = extra as ActionGate
                if (!extra.isBlocked()) {
                    // Same gate check as kind 5; the "header" string is passed along as the source
                    // of the toggle.
                    ScreenUtils.toggleEnabled(state, target, null, "header")
                }
                return Unit
            }

            7 -> {
                val state = state as PresetLoader
                val target = target as AccessibilityDispatcher
                val extra = extra as LazyValueSupplier
                // Wraps extra and state in a CallbackDispatcher with code 14 and hands it to the
                // dispatcher.
                target(CallbackDispatcher(14, extra, state))
                return Unit
            }

            8 -> {
                val state = state as TextRange
                val target = target as EditorSession
                val extra = extra as InputConnection
                // Unlike most branches, this one returns what launchInputJob returns, not Unit.
                return target.launchInputJob(extra, state)
            }

            9 -> {
                val state = state as ElapsedTimer
                val target = target as KeyboardTextEditor
                val extra = extra as EditorContent
                // Kind 9 returns a Boolean telling whether the cached text around the selection
                // still equals the live editor text.
                val inputConnection = FlorisImeService.Companion.getInputConnection()
                // Without an input connection there is nothing to compare against
                if (inputConnection == null) {
                    return true
                }
                // Once the timer has elapsed the answer is false, before any read is made.
                if (state.hasElapsed()) {
                    return false
                }
                return try {
                    // One extra character is requested so that longer live text is detected: with
                    // cached "abc", 4 characters are asked for, and a live "xabc" does not equal
                    // "abc", so the result is false.
                    val before = inputConnection.getTextBeforeCursor(extra.textBeforeSelection().length + 1, 0)
                    // The timer is checked again after the first read, because a read on the input
                    // connection can take time.
                    if (state.hasElapsed()) {
                        false
                    } else {
                        val expectedBefore = extra.textBeforeSelection().toString()
                        val expectedAfter = extra.textAfterSelection().toString()
                        val after = inputConnection.getTextAfterCursor(extra.textAfterSelection().length + 1, 0)
                        // A match needs both reads to be non-null and both strings to be exactly
                        // equal.
                        before != null &&
                            after != null &&
                            before.toString() == expectedBefore &&
                            after.toString() == expectedAfter
                    }
                } catch (failure: Exception) {
                    // Any exception during the reads is logged and treated as a mismatch.
                    Timber.e(failure, "cacheMatchesEditor failed")
                    false
                }
            }

            else -> {
                // Every kind not listed above lands here, and extra may be null.
                val state = state as ShiftState
                val target = target as KeyboardTextEditor
                val extra = extra as LanguageTagCompanion?
                return target.createSuggestionRequest(extra, state)
            }
        }
    }
}
