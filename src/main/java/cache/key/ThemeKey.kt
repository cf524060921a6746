/*
 * Key made of a theme and a resource id, compared by both fields.
 */
package cache.key

import android.content.res.Resources

data class ThemeKey(val theme: Resources.Theme, val id: Int) {
  override fun toString(): String {
    return "Key(theme=$theme, id=$id)"
  }
}
