package app.theme2

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage

/**
 * Has the view model's theme manager make sure the image of [theme] is
 * downloaded and returns its outcome.
 */
internal suspend fun applyThemeCoroutine(viewModel: ThemeDownloadViewModel, theme: ThemeImage) = viewModel.themeManager.ensureImageDownloaded(theme)
