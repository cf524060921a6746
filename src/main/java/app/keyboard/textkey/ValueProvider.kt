/*
 * Returns one value per integer index when invoked, so a single Function0 class can supply many
 * different initialisers. Depending on the index, it returns serializers for popups, key types and
 * lists, values built through j0.b_2.v, ImeUtils calls, a millisecond clock reading, a main-thread
 * Handler or an HTTP client. The index is fixed at construction.
 */
package app.keyboard.textkey

import android.os.Handler
import android.os.Looper
import app.backup.ImeUtils
import app.keyboard.engine.KeyboardEngine
import app.keyboard.keydata.KeyData
import app.keyboard.model.ModelEntry
import app.keyboard.model.ModelEntrySerializer
import app.keyboard.popup.PopupSet
import app.network.ApiClient
import java.util.concurrent.TimeUnit
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import okhttp3.OkHttpClient

// Creates lazily requested values (serializers, initial states, handlers, clients), chosen by index.
class ValueProvider(val index: Int) : Function0<Any?> {
    /**
     * Each call runs the chosen branch again, so branches that build objects return a new one
     * every time and branches with side effects repeat them.
     */
    override operator fun invoke(): Any? {
        when (index) {
            0 -> return PopupSet.serializer(PolymorphicSerializer(KeyData::class))
            1 -> return TextKeyDefaults.typeSerializer()
            2 -> return ListSerializer(Int.serializer())
            // Indices 3 and 4 throw IllegalStateException instead of returning a value.
            3 -> throw IllegalStateException("not init")
            4 -> throw IllegalStateException("not init")
            5 -> return ListSerializer(String.serializer())
            6 -> return ListSerializer(ModelEntrySerializer)
            7 -> return ListSerializer(String.serializer())
            8 -> {
                // Only references the companion object, which makes sure ModelEntry is
                // class-initialised, then returns Unit.
                ModelEntry.Companion
                return Unit
            }
            9 -> return j0.b_2.v(false)
            10 -> return j0.b_2.v(null)
            11 -> return j0.b_2.v("")
            12 -> return e6.l0_2.a()
            13 -> return j0.b_2.v(true)
            14 -> return j0.b_2.v(null)
            15 -> return j0.b_2.v(false)
            16 -> return j0.b_2.v(false)
            17 -> return j0.b_2.v(false)
            18 -> return j0.b_2.v(false)
            19 -> return j0.b_2.v(false)
            20 -> return j0.b_2.v(0L)
            21 -> return j0.b_2.v(false)
            22 -> return j0.b_2.v(false)
            23 -> {
                ImeUtils.triggerFirstAction()
                return Unit
            }
            24 -> {
                ImeUtils.triggerSecondAction()
                return Unit
            }
            25 -> {
                ImeUtils.triggerThirdAction()
                return Unit
            }
            // Converts nanoseconds to milliseconds by integer division; for example, 2,500,000,000
            // ns gives 2500. The value only means something as a difference between two readings.
            26 -> return System.nanoTime() / 1000000
            27 -> {
                KeyboardEngine.Companion
                // The Handler is bound to the main looper, so anything posted to it runs on the
                // main thread.
                return Handler(Looper.getMainLooper())
            }
            28 -> {
                KeyboardEngine.Companion
                return Unit
            }
            else -> {
                // Any index not listed above, including negative ones and any above 28, lands
                // here. It copies the shared ApiClient client through newBuilder, sets a 20-second
                // value through b, and builds a separate client.
                val builder = ApiClient.httpClientLazy().value.newBuilder()
                builder.b(20L, TimeUnit.SECONDS)
                return builder.build()
            }
        }
    }
}
