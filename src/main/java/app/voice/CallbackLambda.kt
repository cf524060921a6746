package app.voice

import analytics.AnalyticsNames
import analytics.AnalyticsScope
import android.content.SharedPreferences
import android.os.SystemClock
import com.syrono.ai.keyboard.FlorisImeService
import editor.EditorInstance
import keyboard.TaskAdvanced
import keyboard.TaskCompleted
import keyboard.TaskProgress
import keyboard.TaskStarted
import metrics.DrawTimer
import app.country.CountryTracker
import ui.AdvancedState
import ui.CompletedState
import ui.ListItem
import ui.ProgressListener
import ui.StartedState
import usage.DailyUsageStore

/**
 * kind picks the branch below; captured must have the type that branch casts to, or invoke throws
 * ClassCastException.
 */
class CallbackLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * names is not kept; only scope is captured, for kind 6.
     */
    constructor(names: AnalyticsNames, scope: AnalyticsScope) : this(scope, 6)

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val text = o as String
                return transformText(text, captured as VoiceTextOptions)
            }
            1 -> {
                val item = o as ListItem
                val states = captured as t0.t_2<ListItem, Boolean>
                val current = states.get(item)
                // A missing entry counts as false, so the first toggle sets it to true.
                states.put(item, !(current ?: false))
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val prefs = captured as Lazy<SharedPreferences>
                val lastUseAt = o as Long
                // Write errors are swallowed; apply() saves asynchronously.
                runCatching { prefs.value.edit().putLong("last_use_at", lastUseAt).apply() }
                return Unit
            }
            3 -> {
                val prefs = o as q2.b_2
                val store = captured as DailyUsageStore
                // Keep only today's entry in every set-valued key and count how many still had it.
                var keptDays = 0L
                for (entry in prefs.a().entries) {
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as q2.e_2<Set<String>>
                        val value = entry.value as Set<*>
                        val today = store.dayKey(System.currentTimeMillis())
                        if (value.contains(today)) {
                            prefs.d(key, java.util.Set.of(today))
                            keptDays += 1L
                            continue
                        }
                        prefs.c(key)
                    }
                }
                val countKey = DailyUsageStore.countKey
                if (keptDays == 0L) {
                    // When no key holds today, the count key is removed rather than stored as 0.
                    prefs.c(countKey)
                } else {
                    prefs.d(countKey, keptDays)
                }
                return null
            }
            4 -> {
                val scope = o as U0.J_2
                scope.a()
                // Uptime is taken after scope.a() returns and excludes time spent in deep sleep.
                val uptimeMillis = SystemClock.uptimeMillis()
                (captured as DrawTimer).markDrawn(uptimeMillis)
                return Unit
            }
            5 -> {
                val builder = o as wc.a_2
                wc.a_2.a(builder, "type", yc.e0_2.b)
                val serializer = captured as uc.b_2
                wc.a_2.a(
                    builder,
                    "value",
                    t2.h_2.d(
                        "kotlinx.serialization.Polymorphic<" +
                            (serializer.a as kotlin.jvm.internal.f_2).d() + ">",
                        wc.j_2.b,
                        arrayOf<wc.h_2>(),
                    ),
                )
                builder.b = serializer.b
                return Unit
            }
            6 -> {
                val name = o as String
                val prefix = (captured as AnalyticsScope).prefix()
                return AnalyticsNames.qualify(name, prefix)
            }
            7 -> {
                val tracker = captured as CountryTracker
                val countryCode = o as String
                // Any exception from saving or the update is logged and never reaches the caller.
                try {
                    Kc.e_2.a.b("CountryTracker - trackCountryFromIp: received country code: $countryCode")
                    (tracker.preferences().geo().countryCode() as xb.i_2).j(countryCode, true)
                    tracker.onCountryUpdated()
                } catch (e: Exception) {
                    Kc.e_2.a.f(e, "CountryTracker - trackCountryFromIp: error in callback")
                }
                return Unit
            }
            8 -> {
                o as jc.B_2
                captured as EditorInstance
                val connection = FlorisImeService.currentInputConnection()
                // Null when no input connection is bound; flag 0 asks for plain text without
                // styling.
                return connection?.getSelectedText(0)
            }
            9 -> {
                val builder = o as wc.a_2
                @Suppress("UNCHECKED_CAST")
                val annotations = (captured as yc.w_2).c as List<Annotation>
                builder.b = annotations
                return Unit
            }
            else -> {
                val progress = o as TaskProgress
                val state = when (progress) {
                    is TaskStarted -> StartedState
                    is TaskAdvanced -> AdvancedState(progress.current, progress.total)
                    is TaskCompleted -> CompletedState
                }
                (captured as ProgressListener).invoke(state)
                return Unit
            }
        }
    }
}
