package app.voice

import android.text.InputType

private val BROWSER_PACKAGES = setOf(
    "com.android.chrome",
    "com.chrome.beta",
    "com.chrome.dev",
    "com.chrome.canary",
    "com.google.android.apps.chrome",
    "com.sec.android.app.sbrowser",
    "com.sec.android.app.sbrowser.beta",
    "org.mozilla.firefox",
    "org.mozilla.firefox_beta",
    "org.mozilla.fenix",
    "org.mozilla.focus",
    "com.microsoft.emmx",
    "com.brave.browser",
    "com.opera.browser",
    "com.opera.mini.native",
    "com.heytap.browser",
    "com.coloros.browser",
    "com.mi.globalbrowser",
    "com.android.browser",
    "com.vivaldi.browser",
    "com.duckduckgo.mobile.android"
)

/**
 * True means suppress suggestions. There is never suppression while the keyboard window is open or
 * before any field has been visible.
 */
internal fun shouldSuppressSuggestions(
    keyboardWindowOpen: Boolean,
    lastVisibleField: VoiceField?,
    field: VoiceField,
    targetFieldSnapshot: TextAround?,
    refocusedFieldSnapshot: TextAround?,
    lastTextAround: Pair<VoiceField, TextAround>?,
    lastInputFieldAtChangeMs: Long,
    nowMs: Long,
    lastHideAtMs: Long
): Boolean {
    if (keyboardWindowOpen || lastVisibleField == null) return false

    // Editor-churn window, compared as an elapsed delta since the last input-field change.
    if (lastInputFieldAtChangeMs != 0L &&
        nowMs - lastInputFieldAtChangeMs in 0L until 2001L &&
        field.isSameField(lastVisibleField)
    ) {
        // Deltas of 0 to 2000 ms count. A negative delta, as after a clock change, does not.
        return false
    }

    // The same field reported again right after a hide is not the user moving to a new field.
    if (lastHideAtMs != 0L && field == lastVisibleField &&
        nowMs - lastHideAtMs in 0L..200L
    ) {
        return false
    }

    // A different field is a real move, so suggestions are suppressed.
    if (field != lastVisibleField) return true

    val untouchedTailSnapshot = targetFieldSnapshot != null &&
        targetFieldSnapshot.hasText &&
        (targetFieldSnapshot == refocusedFieldSnapshot ||
            lastTextAround == (field to targetFieldSnapshot))
    // The same field is treated as untouched when its text matches the refocus snapshot or the
    // remembered one for this field.
    if (untouchedTailSnapshot) return false

    if (field.packageName !in BROWSER_PACKAGES) {
        // Web text, web e-mail and web password fields outside browsers always count as a refocus.
        if ((field.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            when (field.inputType and InputType.TYPE_MASK_VARIATION) {
                InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT,
                InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD -> return true
            }
        }

        // Fall back to the remembered snapshot when it belongs to this field.
        val effectiveRefocusedFieldSnapshot =
            refocusedFieldSnapshot ?: lastTextAround
                ?.takeIf { (snapshotField, _) ->
                    snapshotField == field
                }
                ?.second

        // Outside browsers, suppress only when both snapshots exist and the refocused one has
        // text.
        return targetFieldSnapshot != null &&
            effectiveRefocusedFieldSnapshot != null &&
            effectiveRefocusedFieldSnapshot.hasText
    }
    // In listed browsers the same field is always suppressed once the earlier checks pass.
    return true
}
