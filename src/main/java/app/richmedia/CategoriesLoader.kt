package app.richmedia

import app.analytics2.AnalyticsFacade

suspend fun RichMediaPickerHost.loadCategories(kind: RichMediaKind) {
    try {
        AnalyticsFacade.trackScreen(if (kind == RichMediaKind.GIF) "gif_panel" else "sticker_panel")
    } catch (e: Throwable) {
        // Analytics failures must not block loading the panel.
    }
    // Recents are loaded before the categories for this kind are fetched.
    repository.loadRecentsIfNeeded()
    categories = repository.fetchCategories(kind)
}
