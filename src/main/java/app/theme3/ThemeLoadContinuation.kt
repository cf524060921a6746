package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import android.content.res.Configuration
import app.theme.dao.ThemeImageDaoImpl
import kotlinx.coroutines.sync.withLock
import style.rules.RuleSet
import style.rules.StylesheetJson

/** Runs [action] and applies the selected theme while holding the theme lock. */
internal suspend fun ThemeManager.loadTheme(
    action: () -> Unit
) {
    // ensure database is initialized
    if(database == null) {
        // This runs before the lock is taken, so the block below can rely on the database state
        // being updated.
        updateDatabaseState()
    }

    // The action and the theme choice share activeThemeGuard, so two loads cannot interleave their
    // postValue calls.
    activeThemeGuard.withLock {
        action()

        // check for preview theme first
        previewThemeInfo?.let { previewInfo ->
            // clear the preview image before applying preview theme
            setPreviewImage(null)
            // postValue may be called off the main thread; LiveData delivers the value on the main
            // thread later.
            activeThemeInfoLiveData.postValue(previewInfo)
            // A preview theme overrides the stored preference; nothing below runs.
            return@withLock
        }
        
        val c = prefs.theme.valueFlow().value

        // get theme name
        val theme = if(c == "syrono_follow_system_theme") {
            // Only the night bits of uiMode decide between the pure night and day themes.
            val ll = appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if(ll == Configuration.UI_MODE_NIGHT_YES) "syrono_pure_night" else "syrono_day"
        }
        else c

        // set preview image
        setPreviewImage(theme)

        if(theme.startsWith("custom_theme_")) {
            // load custom theme from stylesheet file
            val themeFile = ThemeManager.themeFile(appContext, theme)
            if (themeFile.exists()) {
                val ruleSet = StylesheetJson.json().decodeFromString(
                    RuleSet.serializer(),
                    themeFile.readText()
                )
                // Only properties differ from ThemeInfo.Default.
                val properties = ruleSet.toPropertyMap().resolve(true).convert(ThemePropertyConverter)

                val themeInfo = ThemeInfo.Default.copy(
                    properties = properties,
                )
                activeThemeInfoLiveData.postValue(themeInfo)
            } else {
                // theme file doesn't exist, fall back to the night theme
                loadStylesheetTheme("syrono_pure_night")
            }
        }
        else if(theme.startsWith("image_theme_")) {
            // A lookup exception or a dao that isn't ThemeImageDaoImpl gives null, which falls
            // back to the night stylesheet.
            val imageTheme = try {
                (themeDao as? ThemeImageDaoImpl)?.getThemeImage(theme)
            } catch (_: Exception) {
                null
            }
            
            loadStylesheetTheme(
                if(imageTheme != null) {
                    if (imageTheme.isDayTheme())
                        "syrono_day"
                    else
                        "syrono_pure_night"
                } else
                    "syrono_pure_night"
            )
        }
        else {
            loadStylesheetTheme(theme)
        }
    }
}
