package app.theme3

import android.content.Context

/**
 * Delegates to removeThemeImageFile with the same context and themeId.
 */
suspend fun LoadThemeContinuation(repository: ThemeRepository, context: Context, themeId: String) {
	ThemeRepository.removeThemeImageFile(repository, context, themeId)
}
