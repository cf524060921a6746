/*
 * Extends TextPaint with cached style state, so each setter changes the paint only when the new
 * value differs from the last one applied. A solid color and a shader brush exclude each other.
 * Applying a color clears the brush, size and shader state, and applying a shader brush clears the
 * cached color. Blend mode, shader and stroke settings go through the lazily built platformPaint
 * wrapper.
 */
package ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import colorspace.Brush3
import colorspace.ColorUtils2
import colorspace.ShaderBrush
import colorspace.Shadow
import colorspace.SolidColorBrush
import colorspace.toColorInt
import compose.modulate
import drawing.DrawStrokeStyle
import drawing.DrawStyle
import drawing.Fill
import geometry.Size
import graphics.GuardedAction
import state.State
import state.derivedStateOf
import style.TextDecoration

internal class AndroidTextPaint(flags: Int) : TextPaint(flags) {

    /**
     * Stays null until platformPaint is first read; after that the same wrapper around this paint
     * is reused.
     */
    private var platformPaintCache: GuardedAction? = null

    val platformPaint: GuardedAction
        get() = platformPaintCache ?: GuardedAction(this).also { platformPaintCache = it }

    @JvmField
    var textDecoration: TextDecoration? = null
    var blendModeValue: Int = 0

    /**
     * blendModeValue starts at 0, so a first call with 0 makes no platform call.
     */
    fun setBlendMode(blendMode: Int) {
        if (blendMode == blendModeValue) return
        platformPaint.setBlendMode(blendMode)
        blendModeValue = blendMode
    }
    @JvmField
    var shadow: Shadow? = null
    var color: ColorUtils2? = null
    var brush: Brush3? = null
    var shaderState: State<*>? = null
    var shaderSize: Size? = null
    @JvmField
    var drawStyle: DrawStyle? = null

    fun setBrush(brush: Brush3?, size: Long, alpha: Float) {
        when (brush) {
            null -> {
                shaderState = null
                this.brush = null
                shaderSize = null
                setShader(null)
            }

            is SolidColorBrush -> {
                setColor2(modulate(alpha, brush.value))
            }

            is ShaderBrush -> {
                // An unchanged brush and size keep the existing derived shader instead of creating
                // a new one.
                val shaderValueChanged = this.brush != brush || shaderSize != Size(size)
                // 0x7FC000007FC00000 is the packed unspecified size
                if (size != 0x7FC000007FC00000L) {
                    // With an unspecified size no new shader is built, so whatever shaderState
                    // already holds, possibly null, is applied below.
                    if (shaderValueChanged) {
                        this.brush = brush
                        shaderSize = Size(size)
                        shaderState = derivedStateOf { brush.createShader(Size(size)) }
                    }

                }
                // apply shader brush
                platformPaint.setShader(shaderState?.value as Shader?)

                // clear color
                color = null

                // re-apply alpha
                setAlpha(alpha)
            }
        }
    }

    fun setColor2(color: ColorUtils2) {
        // The ShaderBrush branch resets color to null, so re-applying the same solid color after a
        // shader still passes this check and clears the shader.
        val colorChanged = this.color != color
        if (!colorChanged) return

        // 16 is the packed unspecified color
        if (color.value != 16L) {
            this.color = color
            setColor(color.toColorInt())
            shaderState = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    fun setDrawStyle(style: DrawStyle?) {
        val styleChanged = drawStyle != style
        // A null style is ignored instead of resetting the paint, so the last applied style stays
        // in effect.
        if (style != null && styleChanged) {
            drawStyle = style
            when (style) {
                Fill -> {
                    setStyle(Paint.Style.FILL)
                }

                is DrawStrokeStyle -> {
                    // 1 selects the stroke painting style
                    platformPaint.setStyle(1)
                    platformPaint.setStrokeWidth(style.width)
                    platformPaint.paint.strokeMiter = style.miter
                    platformPaint.setStrokeJoin(style.join)
                    platformPaint.setStrokeCap(style.cap)
                    platformPaint.setPathEffect(style.pathEffect)
                }
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        val shadowChanged = this.shadow != shadow
        if (shadow != null && shadowChanged) {
            this.shadow = shadow
            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                // A zero blur radius becomes Float.MIN_VALUE because Android's setShadowLayer
                // removes the shadow layer when the radius is 0, which would drop a sharp offset
                // shadow.
                setShadowLayer(
                    shadow.blurRadius.takeIf { it != 0f } ?: Float.MIN_VALUE,
                    shadow.offset.x,
                    shadow.offset.y,
                    shadow.color.toColorInt()
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        val decorationChanged = this.textDecoration != decoration
        if (decoration != null && decorationChanged) {
            this.textDecoration = decoration
            // bit 1 marks underline, bit 2 marks line-through
            isUnderlineText = (decoration.mask or 1) == decoration.mask
            // Each test is true only when its bit is already set. Mask 3 turns on both flags. With
            // mask 2, 2 or 1 gives 3, which is not 2, so underline stays off and only line-through
            // is on.
            isStrikeThruText = (decoration.mask or 2) == decoration.mask
        }
    }
}
