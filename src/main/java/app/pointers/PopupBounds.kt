package app.pointers

import androidx.compose.ui.geometry.Rect

/** Where a key popup is drawn, in pixels of the keyboard layout (left, top, right, bottom). */
typealias PopupBounds = Rect
