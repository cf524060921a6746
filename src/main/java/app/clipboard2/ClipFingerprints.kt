package app.clipboard2

object ClipFingerprints {
    @JvmStatic
    fun isKnownSource(sourceLabel: CharSequence?): Boolean {
        val text = sourceLabel?.toString()
        // Labels are compared exactly by their string form, and a null label gives false.
        return text == "florisboard/clipboard_item" || text == "SyroNo"
    }

    @JvmStatic
    // SCOPE: fingerprint-match — stored-fingerprint form comparison.
    // INPUT: `stored` persisted string; `fingerprint` the raw fingerprint to match.
    // OUTPUT: false for the unpinned forms, true for the pinned form, null when nothing
    // matches (or `fingerprint` is empty).
    // ERRORS: no checked exceptions.
    fun matchFingerprint(stored: String, fingerprint: String): Boolean? {
        if (fingerprint.isEmpty()) return null
        // The "o:" prefix counts as unpinned, the same as the bare form: "o:abc" and "abc" both
        // give false for "abc".
        if (stored == fingerprint || stored == "o:" + fingerprint) return false
        return if (stored == "p:" + fingerprint) true else null
    }

    @JvmStatic
    // SCOPE: fingerprint-persist — stored-fingerprint form builder.
    // INPUT: `fingerprint` raw fingerprint; `pinned` whether the entry is pinned.
    // OUTPUT: the persisted string ("p:" + fingerprint when pinned, else the raw fingerprint).
    // ERRORS: no checked exceptions.
    fun toStoredFingerprint(fingerprint: String, pinned: Boolean): String {
        // The "o:" form is never written here, but matchFingerprint still reads it.
        return if (pinned) "p:" + fingerprint else fingerprint
    }
}
