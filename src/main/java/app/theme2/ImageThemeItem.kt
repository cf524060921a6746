/*
 * Wraps one ThemeImage so it can serve as a MarkerInterface item.
 */
package app.theme2

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage

class ImageThemeItem(val theme: ThemeImage) : MarkerInterface
