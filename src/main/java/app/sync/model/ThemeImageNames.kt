package app.sync.model

/**
 * A theme image is keyed `theme_image_${themeId}_${imageName}`.
 */
object ThemeImageNames {
    /**
     * A null imageName is written as the text "null", e.g. "theme_image_t1_null".
     */
    fun themeImageKey(themeId: String, imageName: String?) =
        "theme_image_${themeId}_$imageName"
}
