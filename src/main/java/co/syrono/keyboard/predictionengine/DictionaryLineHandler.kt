package co.syrono.keyboard.predictionengine

internal class DictionaryLineHandler(private val counter: kotlin.jvm.internal.Ref.IntRef, private val threshold: Int, private val manager: PredictionManager) : (String) -> Unit {
    override fun invoke(line: String) {
        // Every line is counted, so lines numbered up to threshold are skipped; with threshold 3,
        // the fourth line is processed first.
        counter.element++
        if (counter.element > threshold) {
            manager.processDictionaryEntry(counter.element, line)
        }
    }
}
