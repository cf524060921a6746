/*
 * Fetches the prediction engine from DictionaryProvider once, on the first read of engine, using
 * the application context.
 */
package app.dictionary4

import android.content.Context
import app.autocorrect.PredictionManager
import app.autocorrect.DictionaryProvider

class EngineBackedDictionary(context: Context) {

    private val engineDelegate = lazy { DictionaryProvider.getInstance(context.applicationContext) }

    val engine: PredictionManager get() = this.engineDelegate.value as PredictionManager
}
