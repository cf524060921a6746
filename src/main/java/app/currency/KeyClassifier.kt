package app.currency

import app.keyboard.KeyType

/**
 * Key-code classifiers that decide which keys take part in text editing.
 */
internal object KeyClassifier {

    /**
     * Key codes that always count as editing keys.
     */
    private val EDITS: Set<Int> = setOf(
        -7, -8, 10, 32, -32, -33, -131, -132,
    )

    /**
     * Key codes that never count as text keys.
     */
    private val NO_TEXT: Set<Int> =
        setOf(
            -24, -21, -22, -23,
            -25, -26, -27, -28, -13, -11,
            -9701, -9702, -9703,
            -31, -34, -35, -36, -37, -38,
            -111, -112,
            -231, -232,
            -225, -226,
            -211, -212, -213, -214, -215, -216, -217, -218,
            -233,
            -9710, -9711, -9712, -9713,
            -227,
            -301, -302,
            -221, -222, -223,
            -241, -242, -243, 12307,
            -245, -246, -247,
            -201, -204, -205, -206, -207, -202, -203,
        )

    /**
     * True for editing keys, and for keys outside [NO_TEXT] that are a comma,
     * a semicolon, or of character or numeric type.
     */
    fun isEditOrTextKey(code: Int, type: KeyType): Boolean {
        // EDITS is checked first, so it wins if a code is ever added to both sets.
        if (code in EDITS) return true
        // NO_TEXT overrides the type, so a CHARACTER or NUMERIC key listed here is still not text.
        if (code in NO_TEXT) return false
        // 44 and 59 are the ',' and ';' character codes. They count whatever their KeyType.
        return code == 44 || code == 59 ||
                type == KeyType.CHARACTER || type == KeyType.NUMERIC
    }
}
