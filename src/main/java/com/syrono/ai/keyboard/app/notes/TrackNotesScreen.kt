package com.syrono.ai.keyboard.app.notes

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController

/**
 * Track notes screen view and update UI state
 */
private suspend fun trackNotesScreen(
    previewFieldController: PreviewFieldController?
) {
    // A null controller skips only the hiding; both analytics calls still run.
    previewFieldController?.setVisible(false)
    
    Analytics.trackScreen("notes")
    
    Analytics.track("viewed_notes", null)
}
