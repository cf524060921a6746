package co.syrono.keyboard.predictionengine

class AutoCorrect {

    /**
     * Children live in parallel arrays; only the first childCount slots of each are meaningful.
     */
    data class FlatNode(
        val wordIndex: Short,
        var freq: UByte,
        var childDistances: ShortArray = ShortArray(1),
        var childIndices: ShortArray = ShortArray(1),
        var childCount: Byte = 0  // Track actual child count
    )
}
