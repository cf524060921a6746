/*
 * Converts a color-space descriptor into an Android ColorSpace. Descriptors equal to a named space
 * map to the platform's named instance. BT.2020 HLG and PQ are mapped only on API 34 and above.
 * Any other RGB descriptor becomes a new ColorSpace.Rgb built from its primaries and white point,
 * using parametric transfer coefficients when present and otherwise its oetf and eotf functions
 * with a luminance range. Anything else falls back to sRGB.
 */
package colorspace

import android.graphics.ColorSpace
import android.os.Build
import colorspace.model.ColorSpaceDescriptor
import colorspace.model.NamedSpaces
import colorspace.model.RgbDescriptor

fun toAndroidColorSpace(c: ColorSpaceDescriptor): ColorSpace {
    if (c == NamedSpaces.SRGB) return ColorSpace.get(ColorSpace.Named.SRGB)
    if (c == NamedSpaces.ACES) return ColorSpace.get(ColorSpace.Named.ACES)
    if (c == NamedSpaces.ACESCG) return ColorSpace.get(ColorSpace.Named.ACESCG)
    if (c == NamedSpaces.ADOBE_RGB) return ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
    if (c == NamedSpaces.BT2020) return ColorSpace.get(ColorSpace.Named.BT2020)
    if (c == NamedSpaces.BT709) return ColorSpace.get(ColorSpace.Named.BT709)
    if (c == NamedSpaces.CIE_LAB) return ColorSpace.get(ColorSpace.Named.CIE_LAB)
    if (c == NamedSpaces.CIE_XYZ) return ColorSpace.get(ColorSpace.Named.CIE_XYZ)
    if (c == NamedSpaces.DCI_P3) return ColorSpace.get(ColorSpace.Named.DCI_P3)
    if (c == NamedSpaces.DISPLAY_P3) return ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
    if (c == NamedSpaces.EXTENDED_SRGB) return ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
    if (c == NamedSpaces.LINEAR_EXTENDED_SRGB) return ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
    if (c == NamedSpaces.LINEAR_SRGB) return ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
    if (c == NamedSpaces.NTSC_1953) return ColorSpace.get(ColorSpace.Named.NTSC_1953)
    if (c == NamedSpaces.PRO_PHOTO_RGB) return ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
    if (c == NamedSpaces.SMPTE_C) return ColorSpace.get(ColorSpace.Named.SMPTE_C)
    // The HLG and PQ named constants exist only from API 34. Below that, those descriptors fall
    // through to the RGB path if they are RgbDescriptor instances.
    val sdkVersion = Build.VERSION.SDK_INT
    var parameters: ColorSpace.Rgb.TransferParameters? = null
    if (sdkVersion >= 34) {
        val space = if (c == NamedSpaces.BT2020_HLG) {
            ColorSpace.get(ColorSpace.Named.BT2020_HLG)
        } else {
            if (c == NamedSpaces.BT2020_PQ) ColorSpace.get(ColorSpace.Named.BT2020_PQ) else null
        }
        if (space != null) return space
    }
    if (c is RgbDescriptor) {
        val whitePoint = c.getWhitePoint().toFloatArray()
        val g = c.transferParameters
        if (g != null) {
            // Parametric transfer built from the descriptor's seven coefficients.
            parameters = ColorSpace.Rgb.TransferParameters(
                g.a,
                g.b,
                g.c,
                g.d,
                g.e,
                g.f,
                g.gamma
            )
        }
        if (parameters != null) {
            return ColorSpace.Rgb(c.name, c.primaries, whitePoint, parameters)
        }
        // No coefficients: wrap the descriptor's own transfer functions and pass its luminance
        // range.
        return ColorSpace.Rgb(
            c.name,
            c.primaries,
            whitePoint,
            DoubleFunctionAdapter(c.oetf, 0),
            DoubleFunctionAdapter(c.eotf, 1),
            c.minLuminance,
            c.maxLuminance
        )
    }
    return ColorSpace.get(ColorSpace.Named.SRGB)
}
