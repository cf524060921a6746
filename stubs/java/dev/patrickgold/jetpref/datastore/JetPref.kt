/* Stand-in for the jetpref datastore library (dev.patrickgold.jetpref:jetpref-datastore-model), which the
 * registry doesn't serve: only the members the project calls, written from its callers. A model is created
 * once per class and kept; its values live in the model's file (see PreferenceModel). */
package dev.patrickgold.jetpref.datastore

import android.content.Context
import dev.patrickgold.jetpref.datastore.model.PreferenceModel
import java.io.File
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

object JetPref {
    private val models = HashMap<KClass<*>, CachedPreferenceModel<*>>()

    /** Changes are written to a model's file at most this often (0: at once). */
    @Volatile
    var saveIntervalMs: Long = 0L
        private set

    @JvmStatic
    fun configure(saveIntervalMs: Long) {
        this.saveIntervalMs = saveIntervalMs
    }

    /** Returns the one cached model of [kClass], creating it through [factory] the first time. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : PreferenceModel> getOrCreateModel(kClass: KClass<T>, factory: () -> T): CachedPreferenceModel<T> =
        synchronized(models) {
            models.getOrPut(kClass) { CachedPreferenceModel(factory) } as CachedPreferenceModel<T>
        }
}

/** Holds a model, created on first use; read it with `by` or [getValue]. */
class CachedPreferenceModel<T : PreferenceModel>(factory: () -> T) {
    private val model: T by lazy(factory)

    operator fun getValue(thisRef: Any?, property: KProperty<*>?): T = model
}

/** The folder that holds the models' files. */
fun jetprefDatastoreDir(context: Context): File = File(context.filesDir, "jetpref_datastore")
