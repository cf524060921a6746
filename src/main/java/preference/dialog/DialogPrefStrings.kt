package preference.dialog

/**
 * Strings to use on the buttons that dismiss/confirm the dialog.
 */
data class DialogPrefStrings(
    /** Label for the button that confirms the dialog. */
    public val confirmLabel: String,

    /** Label for the button that dismisses the dialog. */
    public val dismissLabel: String,

    /** Label for the neutral button. */
    public val neutralLabel: String?,
)
