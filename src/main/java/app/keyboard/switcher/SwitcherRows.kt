package app.keyboard.switcher

import android.graphics.drawable.Drawable
import app.subtype.Subtype

/** One of the user's languages in the keyboard switcher: its subtype and the names shown for it. */
class LanguageRow(val subtype: Subtype, val title: String, val subtitle: String?)

/** Another enabled keyboard (input method) the switcher can hand over to. */
class OtherKeyboard(val id: String, val label: String, val icon: Drawable?)
