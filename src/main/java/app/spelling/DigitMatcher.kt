package app.spelling

object DigitMatcher {
    // True when `a` has no digits or its digits equal those of the suggestion.
    @JvmStatic
    fun digitsMatch(a: String, suggestion: String): Boolean {
        // Example: "a1b2" gives "12", so "x12" matches and "x21" does not.
        val digitsOfA = a.filter { it.isDigit() }
        if (digitsOfA.isEmpty()) return true
        return suggestion.filter { it.isDigit() } == digitsOfA
    }
}
