/*
 * Acts as a zero-argument function whose result is picked by an index fixed at construction, so
 * one class can back many lazily evaluated slots. Each call to invoke evaluates the chosen branch
 * again instead of caching a result. Indices 0 to 28 have their own branches, and any other value,
 * negative ones included, takes the same path as the KeyDataProvider branches.
 */
package app.settings.preferences

import app.currency.CurrencySetSerializer
import app.currency.KeyDataProvider
import app.currency.KeyInputController
import app.currency.LayoutTypeSerializer
import app.keyboard.textkey.TextKeySerializer
import app.romaji.ScriptRule
import app.settings.defaults.OverlayHost
import app.spelling.RefusalReasonCompanion
import app.subtype.CachedVersionCompanion
import com.syrono.ai.keyboard.app.devtools.DebugOnPurposeCrashException
import s1.f_2
import uc.b_2
import yc.H_2
import yc.d_2
import yc.e0_2

class LazyServiceProvider(private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            // Index 0 always throws, so a caller that evaluates this slot gets a
            // DebugOnPurposeCrashException instead of a value.
            0 -> throw DebugOnPurposeCrashException()
            1 -> b_2(KeyDataProvider::class, arrayOf())
            2 -> b_2(KeyDataProvider::class, arrayOf())
            3 -> b_2(KeyDataProvider::class, arrayOf())
            4 -> b_2(KeyDataProvider::class, arrayOf())
            5 -> b_2(KeyDataProvider::class, arrayOf())
            6 -> b_2(KeyDataProvider::class, arrayOf())
            7 -> f_2(40)
            8 -> f_2(65)
            9 -> f_2(40)
            10 -> d_2(RefusalReasonCompanion)
            11 -> b_2(KeyDataProvider::class, arrayOf())
            12 -> b_2(KeyDataProvider::class, arrayOf())
            13 -> d_2(e0_2)
            14 -> d_2(b_2(OverlayHost::class, arrayOf()))
            15 -> d_2(CurrencySetSerializer)
            16 -> H_2(e0_2, d_2(LayoutTypeSerializer))
            17 -> d_2(TextKeySerializer)
            18 -> d_2(ScriptRule)
            19 -> d_2(CachedVersionCompanion)
            // Indices 20 and 21 yield Unit rather than an object.
            20 -> kotlin.Unit
            21 -> kotlin.Unit
            22 -> d_2(e0_2)
            23 -> b_2(KeyDataProvider::class, arrayOf())
            24 -> b_2(KeyDataProvider::class, arrayOf())
            // Only index 25 builds its result with a direct constructor call, making a new
            // KeyInputController on every invoke.
            25 -> KeyInputController()
            26 -> b_2(KeyDataProvider::class, arrayOf())
            27 -> b_2(KeyDataProvider::class, arrayOf())
            28 -> b_2(KeyDataProvider::class, arrayOf())
            else -> b_2(KeyDataProvider::class, arrayOf())
        }
    }
}
