/*
 * Shader factory that builds a shader from AppColors' gradient start and end colors and two points
 * on the line y = 0. range, when set, gives the two x positions, and setRange replaces it for
 * later calls to b.
 */
package app.signin2;

import android.graphics.Shader;

import app.theme.AppColors;

import kotlin.Pair;

public final class RangeShader extends C0.O_2 {
    private Pair range;


    public RangeShader(Pair pair) {
        this.range = pair;
    }

    public final void setRange(Pair pair) {
        this.range = pair;
    }

    @Override
    public final Shader b(long size) {
        Pair pair = this.range;
        // With no range, the span runs from 0 to the width held as float bits in the high 32 bits
        // of size. A size packing 200f there yields (0, 200).
        if (pair == null) {
            pair = new Pair(Float.valueOf(0.0f), Float.valueOf(Float.intBitsToFloat((int) (size >> 32))));
        }
        float startX = ((Number) pair.getFirst()).floatValue();
        float endX = ((Number) pair.getSecond()).floatValue();
        // Offsets pack x in the high 32 bits and y in the low 32 bits
        return C0.L_2.g(((long) Float.floatToRawIntBits(startX) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L), ((long) Float.floatToRawIntBits(endX) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L), android.support.v4.media.session.a_2.e0(new C0.t_2[]{new C0.t_2(AppColors.getGradientStartColor()), new C0.t_2(AppColors.getGradientEndColor())}), null);
    }
}
