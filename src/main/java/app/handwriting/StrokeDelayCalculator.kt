package app.handwriting

/**
 * Calcola il tempo di attesa dopo l'ultimo tratto, in base alla complessità
 * della scrittura della lingua del modello e a un indice di velocità.
 *
 * Il ritardo base è [MIN_DELAY_MS], aumentato di [COMPLEXITY_BONUS_MS] per le lingue
 * con molti tratti (p.e. CJK), e viene poi moltiplicato per il fattore di [SPEED_FACTORS]
 * scelto dall'indice.
 */
internal object StrokeDelayCalculator {

    /** Ritardo base prima del fattore di velocità */
    private const val MIN_DELAY_MS = 700L

    /** Ritardo aggiuntivo per le lingue con molti tratti */
    private const val COMPLEXITY_BONUS_MS = 300L

    /** Fattori moltiplicativi indicizzati dal livello di velocità */
    private val SPEED_FACTORS = floatArrayOf(2.0f, 1.6f, 1.25f, 1.0f, 0.8f, 0.65f, 0.5f)

    // Lingue con molti tratti, identificate dal solo codice della lingua base.
    private val MANY_STROKE_LANGUAGES = setOf(
        // CJK
        "zh", "ja", "ko",
        // Indiche
        "hi", "mr", "ne", "sa", "bn", "as", "gu", "pa", "or", "ta", "te", "kn", "ml", "si",
        // Altre scritture
        "th", "lo", "km", "my", "bo", "am"
    )

    /**
     * Examples: index 3 with "ja" gives 1000 * 1.0 = 1000 ms, index 0 with "en" gives 700 * 2.0 =
     * 1400 ms, and index 6 with "zh" gives 1000 * 0.5 = 500 ms.
     */
    fun calculate(speedFactorIndex: Int, modelTag: String): Long {

        // Lowercasing first lets "ZH-Hant" and "Hi-Latn" match the lowercase set and the "-latn"
        // suffix.
        val lowerCaseTag = modelTag.lowercase()

        // Estrae solo la lingua base prima del lookup
        val baseLang = lowerCaseTag.substringBefore('-')

        // I tag con il suffisso "-latn" usano la scrittura latina e non contano
        // come lingue con molti tratti; gli altri dipendono da baseLang.
        val hasManyStrokes = !lowerCaseTag.endsWith("-latn") && baseLang in MANY_STROKE_LANGUAGES

        // Calcolo del tempo base
        val dynamicBaseDelay = if (hasManyStrokes) {
            MIN_DELAY_MS + COMPLEXITY_BONUS_MS
        } else {
            MIN_DELAY_MS
        }

        // Out-of-range indexes are clamped, so -5 uses 2.0 and 99 uses 0.5.
        val clampedFactorIndex = speedFactorIndex.coerceIn(0, SPEED_FACTORS.lastIndex)
        val factor = SPEED_FACTORS[clampedFactorIndex]

        // Truncates toward zero, so 1000 * 0.65 gives 650.
        val finalDelay = (dynamicBaseDelay * factor).toLong()

        return finalDelay
    }
}
