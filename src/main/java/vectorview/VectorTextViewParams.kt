/*
 * Holds mutable settings for a text view with compound drawables: a resource id or Drawable for
 * each side, layout direction, content description, padding, icon size and tint.
 */
package vectorview

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

/**
 * Only contentDescription lacks a default and must always be passed; every other field defaults to
 * null or false.
 */
data class VectorTextViewParams(
    @DrawableRes
    var drawableStartRes: Int? = null,
    @DrawableRes
    var drawableEndRes: Int? = null,
    @DrawableRes
    var drawableBottomRes: Int? = null,
    @DrawableRes
    var drawableTopRes: Int? = null,
    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,

    var isRtlLayout: Boolean = false,

    var contentDescription: CharSequence,
    var compoundDrawablePadding: Int? = null,
    var iconWidth: Int? = null,
    var iconHeight: Int? = null,
    var compoundDrawablePaddingRes: Int? = null,
    @ColorInt
    var tintColor: Int? = null,
    @DimenRes
    var widthRes: Int? = null,
    @DimenRes
    var heightRes: Int? = null,
    @DimenRes
    var squareSizeRes: Int? = null,
)
