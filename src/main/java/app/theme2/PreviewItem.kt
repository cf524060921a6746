/*
 * Pairs a name with an optional ThemePreview as a MarkerInterface item.
 */
package app.theme2

import app.theme3.ThemePreview

class PreviewItem(val name: String, val preview: ThemePreview?) : MarkerInterface
