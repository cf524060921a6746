/*
 * Three ordered steps, EXPLAINER then PERMISSIONS then READY, with a cached Kotlin entries list.
 */
package app.floatingbutton;


public enum OverlayStep {

    EXPLAINER,
    PERMISSIONS,
    READY;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private OverlayStep() {
    }
}
