/*
 * Carries a theme id, a drawable id and an optional name as a MarkerInterface item.
 */
package app.theme2

class ThemeDrawableItem(
    val themeId: String,
    val drawableId: Int,
    val name: String?
) : MarkerInterface
