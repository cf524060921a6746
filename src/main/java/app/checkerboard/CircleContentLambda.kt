/*
 * Draws one of three color controls, chosen by kind and laid out from the width and height read
 * from scope.b. Kind 0 is a slider over a SaturationValueGradient whose thumb follows
 * hsv.alphaState. Kind 1 is a slider over a HueGradient whose thumb follows the hue. Any other
 * kind draws a ValueSaturationGradient panel with a ColorSwatch marker at the current saturation
 * and value. Each branch caches its gradient, attaches a pointer handler that receives state and
 * onProgress, then positions its marker from the current HsvState.
 */
package app.checkerboard

class CircleContentLambda(
    val state: HsvState,
    val strokeIndex: Int,
    val strokeColor: Long,
    val density: s1.c_2,
    val onProgress: Wb.c_2,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(3), Wb.f_2 {

    override fun a(p1: Any?, p2: Any?, p3: Any?): Any? {
        // kind is a val, so a given instance takes the same branch on every call.
        when (kind) {
            0 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as j0.k
                val intValue = (p3 as Number).toInt()
                // Skips the body when the scope is unchanged and the composer is skipping.
                if (((if ((intValue and 0xe) == 0) intValue or (if ((composer as j0.o_2).g(scope)) 4 else 2) else intValue) and 0x5b) == 18
                    && (composer as j0.o_2).B()
                ) {
                    (composer as j0.o_2).S()
                } else {
                    val widthPx = s1.a_2.h(scope.b)
                    val heightPx = s1.a_2.g(scope.b)
                    val hsv = state
                    // The color is computed before the cached block so that it can serve as one of
                    // the cache inputs.
                    val colorValue = hsvToColor(hsv, composer)
                    val composerImpl = composer as j0.o_2
                    // Kind 0 and the default branch use key 1618982084 with three change checks,
                    // while kind 1 uses 511388516 with two.
                    composerImpl.Z(1618982084)
                    val changed = composerImpl.g(widthPx) or composerImpl.g(heightPx) or composerImpl.g(C0.t_2(colorValue))
                    var remembered = composerImpl.M()
                    // A new gradient is built only when g reports a changed width, height or
                    // wrapped color, or when M returns the j0.j_2.a marker. Otherwise the stored
                    // instance is reused across compositions.
                    if (changed || remembered == j0.j_2.a) {
                        remembered = SaturationValueGradient(widthPx, heightPx, colorValue)
                        composerImpl.j0(remembered)
                    }
                    composerImpl.p(false)
                    val gradientModifier = remembered as SaturationValueGradient
                    // The pointer handler is keyed on gradientModifier and runs sliderSweepSuspend
                    // with the same hsv, widthPx and onProgress.
                    val modifier = O0.E_2.a(v0.p_2.a, gradientModifier) { sliderSweepSuspend(this, hsv, widthPx, onProgress) }
                    // Example: an alpha of 0.5 places the thumb at 0.5 × density.N(widthPx) −
                    // HeaderHeight/2. For the flags, strokeIndex 0x80 shifted left by 3 gives
                    // 0x400, which survives the 0x1c00 mask and is then ORed with 0x30040.
                    ColorTile(
                        modifier,
                        gradientModifier.bitmap,
                        hsv.displayColor(composerImpl),
                        strokeColor,
                        (hsv.alphaState.value as Number).toFloat() * density.N(widthPx) - HeaderHeight / 2,
                        true,
                        composerImpl,
                        strokeIndex shl 3 and 0x1c00 or 0x30040,
                        0
                    )
                }
                return Unit
            }
            1 -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as j0.k
                val intValue = (p3 as Number).toInt()
                // This is the same skip test as in kind 0. If intValue has no bits in 0xe, 4 or 2
                // is ORed in from g(scope). Masking with 0x5b must then leave exactly 18, which is
                // bits 1 and 4. For example, 16 becomes 18 and passes, while 0 becomes 2 and
                // fails.
                if (((if ((intValue and 0xe) == 0) intValue or (if ((composer as j0.o_2).g(scope)) 4 else 2) else intValue) and 0x5b) == 18
                    && (composer as j0.o_2).B()
                ) {
                    (composer as j0.o_2).S()
                } else {
                    val widthPx = s1.a_2.h(scope.b)
                    val heightPx = s1.a_2.g(scope.b)
                    val composerImpl = composer as j0.o_2
                    composerImpl.Z(511388516)
                    // The hue gradient is keyed only on size, so colour changes never rebuild it.
                    val changed = composerImpl.g(widthPx) or composerImpl.g(heightPx)
                    var remembered = composerImpl.M()
                    if (changed || remembered == j0.j_2.a) {
                        remembered = HueGradient(widthPx, heightPx)
                        composerImpl.j0(remembered)
                    }
                    composerImpl.p(false)
                    val gradientModifier = remembered as HueGradient
                    val hsv = state
                    // Example: a hue of 90 gives 90/360 = 0.25, so the thumb sits at 0.25 ×
                    // density.N(widthPx) − HeaderHeight/2. Unlike kind 0, clockwise is false and
                    // the extra flags are 32.
                    ColorTile(
                        androidx.compose.foundation.layout.a_2.q(
                            O0.E_2.a(v0.p_2.a, gradientModifier) { sweepAngleSuspend(this, hsv, widthPx, onProgress) },
                            0f,
                            0f,
                            3
                        ),
                        gradientModifier.bitmap,
                        hueToColor(hsv, composerImpl),
                        strokeColor,
                        hsv.hue() / 360f * density.N(widthPx) - HeaderHeight / 2,
                        false,
                        composerImpl,
                        strokeIndex shl 3 and 0x1c00 or 0x40,
                        32
                    )
                }
                return Unit
            }
            else -> {
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as j0.k
                val intValue = (p3 as Number).toInt()
                if (((if ((intValue and 0xe) == 0) intValue or (if ((composer as j0.o_2).g(scope)) 4 else 2) else intValue) and 0x5b) == 18
                    && (composer as j0.o_2).B()
                ) {
                    (composer as j0.o_2).S()
                } else {
                    val widthPx = s1.a_2.h(scope.b)
                    val heightPx = s1.a_2.g(scope.b)
                    val hsv = state
                    // The panel gradient is keyed on hueToColor, so it is rebuilt when the hue
                    // changes but not when only saturation or value change.
                    val colorValue = hueToColor(hsv, composer)
                    val composerImpl = composer as j0.o_2
                    composerImpl.Z(1618982084)
                    val changed = composerImpl.g(widthPx) or composerImpl.g(heightPx) or composerImpl.g(C0.t_2(colorValue))
                    var remembered = composerImpl.M()
                    if (changed || remembered == j0.j_2.a) {
                        remembered = ValueSaturationGradient(widthPx, heightPx, colorValue)
                        composerImpl.j0(remembered)
                    }
                    composerImpl.p(false)
                    val gradientModifier = remembered as ValueSaturationGradient
                    val modifier = O0.E_2.a(v0.p_2.a, gradientModifier) { sweepFractionsSuspend(this, state, widthPx, heightPx, onProgress) }
                        .g(androidx.compose.foundation.layout.d_2.c)
                    // The gradient bitmap and the pointer modifier go to p4.r_2.g with the fixed
                    // flags 56 and 248.
                    p4.r_2.g(gradientModifier.bitmap, modifier, composerImpl, 56, 248)
                    val panelColor = hsvToColor(hsv, composerImpl)
                    val startX = density.N(widthPx)
                    // Example: a saturation of 0.25 and a value of 0.75 put the marker at x = 0.25
                    // × density.N(widthPx) − HeaderHeight/2 and y = (1 − 0.75) ×
                    // density.N(heightPx) − HeaderHeight/2. A higher value therefore moves the
                    // marker up.
                    val x = hsv.saturation() * startX - HeaderHeight / 2
                    val startY = density.N(heightPx)
                    // Here strokeIndex bits 0x380 stay in place, whereas the other branches shift
                    // them left by 3.
                    ColorSwatch(null, panelColor, strokeColor, x, (1f - hsv.value()) * startY - HeaderHeight / 2, composerImpl, strokeIndex and 0x380, 1)
                }
                return Unit
            }
        }
    }
}
