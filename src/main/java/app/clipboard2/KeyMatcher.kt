package app.clipboard2

object KeyMatcher {
    // SCOPE: key-match — equality test of `lhs`/`rhs`, directly or through `pair`.
    // INPUT: `lhs`, `rhs` keys; `pair` an optional (lhs, rhs) pair that also counts as a match.
    // OUTPUT: true when both keys are non-null and equal, or match `pair` in order.
    // ERRORS: no checked exceptions; null inputs simply fail the match.
    @JvmStatic
    fun matchesKeyPair(lhs: String?, rhs: String?, pair: Pair<String, String>?): Boolean {
        if (lhs == null || rhs == null) return false
        if (lhs == rhs) return true
        // The pair only matches in order: ("a", "b") accepts lhs "a" with rhs "b", but not the
        // reverse.
        return pair != null && (pair.first == lhs && pair.second == rhs)
    }
}
